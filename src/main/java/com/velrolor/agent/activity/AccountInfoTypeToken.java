package com.velrolor.agent.activity;

import java.util.Map;

final class AccountInfoTypeToken extends
		com.a.a.c.a_2<Map<String, Object>> {
	final AccountInfoTask owner;

	AccountInfoTypeToken(AccountInfoTask accountinfotask) {
		super();
		owner = accountinfotask;
	}
}
