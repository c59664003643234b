/*
 * Gson TypeToken subclass whose getType() yields Map<String, Object>; the task reference is only
 * stored.
 */
package com.velrolor.agent.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class DayDetailTypeToken extends TypeToken<Map<String, Object>> {
    final DayDetailLoadTask task;

    DayDetailTypeToken(DayDetailLoadTask dayDetailLoadTask) {
        this.task = dayDetailLoadTask;
    }
}
