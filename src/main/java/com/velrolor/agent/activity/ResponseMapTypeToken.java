/*
 * Gson type token whose getType() gives Map<String, Object>; it keeps the creating
 * WorkItemLoadTask.
 */
package com.velrolor.agent.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ResponseMapTypeToken extends TypeToken<Map<String, Object>> {
    final WorkItemLoadTask owner;

    ResponseMapTypeToken(WorkItemLoadTask task) {
        super();
        owner = task;
    }
}
