package com.velrolor.agent.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class CustomerCountTypeToken extends
		TypeToken<Map<String, Integer>> {
	final CustomerCountTask owner;

	CustomerCountTypeToken(CustomerCountTask task) {
		super();
		owner = task;
	}
}
