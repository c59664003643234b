/*
 * Captures List<Map<String, Object>> as a full generic type so the device list JSON parses into a
 * list of maps.
 */
package com.velrolor.agent.activity;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class DeviceListTypeToken extends TypeToken<List<Map<String, Object>>> {

	DeviceListTypeToken(DeviceListTask deviceListTask) {
		this.owner = deviceListTask;
	}

	final DeviceListTask owner;

}
