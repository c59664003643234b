/*
 * Gives Gson the full Map<String, Object> type for the account-info parse through its generic
 * superclass.
 */
package com.velrolor.agent.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class AccountInfoTypeToken extends
		TypeToken<Map<String, Object>> {
	final AccountInfoTask owner;

	AccountInfoTypeToken(AccountInfoTask task) {
		super();
		owner = task;
	}
}
