package com.velrolor.agent.fragment;

import java.util.Map;

final class SummaryTypeToken extends com.a.a.c.a_2<Map<String, Object>> {
	final SummaryTask owner;

	SummaryTypeToken(SummaryTask summaryTask) {
		super();
		owner = summaryTask;
	}
}
