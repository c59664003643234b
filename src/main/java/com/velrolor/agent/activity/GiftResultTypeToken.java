/*
 * Captures the Map<String, Object> type so JsonMapper can parse gift responses.
 */
package com.velrolor.agent.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class GiftResultTypeToken extends TypeToken<Map<String, Object>> {
	final GiftFeeTask task;

	GiftResultTypeToken(GiftFeeTask task) {
		this.task = task;
	}
}
