/*
 * Gson type token that carries Map<String, Integer> for parsing the fault-count JSON.
 */
package com.velrolor.agent.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class FaultCountTypeToken extends
TypeToken<Map<String, Integer>> {
final FaultCountTask task;

FaultCountTypeToken(FaultCountTask task) {
this.task = task;
}
}
