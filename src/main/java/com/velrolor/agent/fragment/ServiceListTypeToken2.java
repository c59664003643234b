package com.velrolor.agent.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ServiceListTypeToken2 extends
TypeToken<Map<String, Object>> {
final LoadServiceListTask task;

ServiceListTypeToken2(LoadServiceListTask task) {
this.task = task;
}
}
