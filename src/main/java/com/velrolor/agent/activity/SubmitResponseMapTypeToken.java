package com.velrolor.agent.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Supplies, through getType(), the Map<String, Object> target type that SubmitWorkOrderTask passes to
 * JsonMapper.fromJson.
 */
final class SubmitResponseMapTypeToken extends TypeToken<Map<String, Object>> {
    final SubmitWorkOrderTask owner;

    SubmitResponseMapTypeToken(SubmitWorkOrderTask task) {
        super();
        owner = task;
    }
}
