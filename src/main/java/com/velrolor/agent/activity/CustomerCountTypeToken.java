package com.velrolor.agent.activity;

import java.util.Map;

final class CustomerCountTypeToken extends
		com.a.a.c.a_2<Map<String, Integer>> {
	final CustomerCountTask owner;

	CustomerCountTypeToken(CustomerCountTask customercounttask) {
		super();
		owner = customercounttask;
	}
}
