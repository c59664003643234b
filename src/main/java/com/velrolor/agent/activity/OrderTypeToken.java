/*
 * Captures Map<String, Object> as a generic type so the order page JSON parses into a typed map.
 */
package com.velrolor.agent.activity;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class OrderTypeToken extends TypeToken<Map<String, Object>> {
	OrderTypeToken(OrderListTask orderListTask) {
		this.owner = orderListTask;
	}
	final OrderListTask owner;
	
}
