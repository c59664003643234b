package com.velrolor.agent.activity;

import java.util.Map;

final class ServiceInfoMapType extends com.a.a.c.a_2<Map<String, Object>> {
	final ServiceInfoLoadTask owner;

	ServiceInfoMapType(ServiceInfoLoadTask loadTask) {
		owner = loadTask;
	}
}
