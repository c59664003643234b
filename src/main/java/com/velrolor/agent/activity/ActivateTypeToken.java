/*
 * Gives Gson the full Map<String, Object> type for the activation reply through its generic
 * superclass.
 */
package com.velrolor.agent.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ActivateTypeToken extends TypeToken<Map<String, Object>> {

	final ActivateTask owner;

	ActivateTypeToken(ActivateTask task) {
		super();
		owner = task;
	}

}
