/*
 * Subclassing TypeToken captures Map<String, Object>, so Gson can parse the summary JSON into a
 * map.
 */
package com.velrolor.agent.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class SummaryTypeToken extends TypeToken<Map<String, Object>> {
	final SummaryTask owner;

	SummaryTypeToken(SummaryTask summaryTask) {
		super();
		owner = summaryTask;
	}
}
