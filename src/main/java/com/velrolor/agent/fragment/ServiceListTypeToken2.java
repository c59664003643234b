package com.velrolor.agent.fragment;

import com.a.a.c.a_2;

import java.util.Map;

final class ServiceListTypeToken2 extends
a_2<Map<String, Object>> {
final LoadServiceListTask task;

ServiceListTypeToken2(LoadServiceListTask task) {
this.task = task;
}
}
