package com.velrolor.agent.activity;

import java.util.Map;

/**
 * Typed as Map<String, Object>. GiftFeeTask creates one for each gift response it parses.
 */
final class GiftResultTypeToken extends com.a.a.c.a_2<Map<String, Object>> {
	final GiftFeeTask task;

	GiftResultTypeToken(GiftFeeTask task) {
		this.task = task;
	}
}
