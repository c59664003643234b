package com.velrolor.agent.activity;

import java.util.List;
import java.util.Map;

import com.shared.json.reflect.GenericType;

final class RepositoryListTypeToken extends GenericType<List<Map<String, Object>>> {

	RepositoryListTypeToken(RepositoryListTask repositoryListTask) {
		this.owner = repositoryListTask;
	}

	final RepositoryListTask owner;

}
