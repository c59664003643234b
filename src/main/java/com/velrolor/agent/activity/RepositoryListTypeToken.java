/*
 * Captures List<Map<String, Object>> as a full generic type so the stock list JSON parses into a
 * list of maps.
 */
package com.velrolor.agent.activity;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class RepositoryListTypeToken extends TypeToken<List<Map<String, Object>>> {

	RepositoryListTypeToken(RepositoryListTask repositoryListTask) {
		this.owner = repositoryListTask;
	}

	final RepositoryListTask owner;

}
