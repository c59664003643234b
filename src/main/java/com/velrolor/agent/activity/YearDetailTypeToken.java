package com.velrolor.agent.activity;

import java.util.Map;

final class YearDetailTypeToken extends
		com.a.a.c.a_2<Map<String, Object>> {
	final YearDetailTask owner;

	YearDetailTypeToken(YearDetailTask yeardetailtask) {
		super();
		owner = yeardetailtask;
	}
}
