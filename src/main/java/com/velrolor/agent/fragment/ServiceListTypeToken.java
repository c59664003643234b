/*
 * Subclassing TypeToken captures Map<String, Object>, so Gson can parse the service-list JSON into
 * a map.
 */
package com.velrolor.agent.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ServiceListTypeToken extends TypeToken<Map<String, Object>> {
	final ServiceListTask owner;

	ServiceListTypeToken(ServiceListTask serviceListTask) {
		super();
		owner = serviceListTask;
	}
}
