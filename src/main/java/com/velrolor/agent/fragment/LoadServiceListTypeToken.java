/*
 * Captures the generic type Map<String, Object> for Gson by subclassing TypeToken, and keeps the
 * LoadServiceListTask it was made for.
 */
package com.velrolor.agent.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class LoadServiceListTypeToken extends
TypeToken<Map<String, Object>> {
final LoadServiceListTask task;

LoadServiceListTypeToken(LoadServiceListTask task) {
this.task = task;
}
}
