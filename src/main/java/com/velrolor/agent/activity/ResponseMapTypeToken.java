package com.velrolor.agent.activity;

import java.util.Map;

/**
 * Takes Map<String, Object> as its type argument and keeps the owning task.
 */
final class ResponseMapTypeToken extends com.a.a.c.a_2<Map<String, Object>> {
    final WorkItemLoadTask owner;

    ResponseMapTypeToken(WorkItemLoadTask workitemloadtask) {
        super();
        owner = workitemloadtask;
    }
}
