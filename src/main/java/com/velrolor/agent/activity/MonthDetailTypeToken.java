/*
 * Gson TypeToken subclass whose getType() gives Map<String, Object> for decoding; the task
 * reference is only stored.
 */
package com.velrolor.agent.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MonthDetailTypeToken extends TypeToken<Map<String, Object>> {
    final MonthDetailLoadTask task;

    MonthDetailTypeToken(MonthDetailLoadTask monthDetailLoadTask) {
        this.task = monthDetailLoadTask;
    }
}
