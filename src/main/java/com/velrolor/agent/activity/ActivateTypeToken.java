package com.velrolor.agent.activity;

import java.util.Map;

final class ActivateTypeToken extends com.a.a.c.a_2<Map<String, Object>> {

	final ActivateTask owner;

	ActivateTypeToken(ActivateTask activatetask) {
		super();
		owner = activatetask;
	}

}
