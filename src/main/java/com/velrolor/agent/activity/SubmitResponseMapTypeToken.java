package com.velrolor.agent.activity;

import java.util.Map;

/**
 * Supplies, through b(), the Map<String, Object> target type that SubmitWorkOrderTask passes to
 * JsonMapper.fromJson.
 */
final class SubmitResponseMapTypeToken extends com.a.a.c.a_2<Map<String, Object>> {
    final SubmitWorkOrderTask owner;

    SubmitResponseMapTypeToken(SubmitWorkOrderTask submitworkordertask) {
        super();
        owner = submitworkordertask;
    }
}
