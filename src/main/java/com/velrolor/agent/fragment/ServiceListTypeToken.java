package com.velrolor.agent.fragment;

import java.util.Map;

final class ServiceListTypeToken extends com.a.a.c.a_2<Map<String, Object>> {
	final ServiceListTask owner;

	ServiceListTypeToken(ServiceListTask serviceListTask) {
		super();
		owner = serviceListTask;
	}
}
