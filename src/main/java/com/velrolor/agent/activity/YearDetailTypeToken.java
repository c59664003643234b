package com.velrolor.agent.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gives Gson the full Map<String, Object> type for the yearly sales reply through its generic
 * superclass.
 */
final class YearDetailTypeToken extends
		TypeToken<Map<String, Object>> {
	final YearDetailTask owner;

	YearDetailTypeToken(YearDetailTask task) {
		super();
		owner = task;
	}
}
