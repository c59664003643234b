package com.velrolor.agent.activity;

import java.util.Map;

import com.shared.json.reflect.GenericType;

final class OrderTypeToken extends GenericType<Map<String, Object>> {
	OrderTypeToken(OrderListTask orderListTask) {
		this.owner = orderListTask;
	}
	final OrderListTask owner;
	
}
