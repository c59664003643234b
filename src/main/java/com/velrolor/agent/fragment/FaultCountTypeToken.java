package com.velrolor.agent.fragment;

import com.a.a.c.a_2;

import java.util.Map;

final class FaultCountTypeToken extends
a_2<Map<String, Integer>> {
final FaultCountTask task;

FaultCountTypeToken(FaultCountTask task) {
this.task = task;
}
}
