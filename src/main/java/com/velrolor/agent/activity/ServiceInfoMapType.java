/*
 * Gson type token for Map<String, Object>, used to parse a service-list response page into a
 * generic map.
 */
package com.velrolor.agent.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ServiceInfoMapType extends TypeToken<Map<String, Object>> {
	final ServiceInfoLoadTask owner;

	ServiceInfoMapType(ServiceInfoLoadTask loadTask) {
		owner = loadTask;
	}
}
