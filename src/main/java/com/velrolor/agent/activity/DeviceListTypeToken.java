package com.velrolor.agent.activity;

import java.util.List;
import java.util.Map;

import com.shared.json.reflect.GenericType;

final class DeviceListTypeToken extends GenericType<List<Map<String, Object>>> {

	DeviceListTypeToken(DeviceListTask deviceListTask) {
		this.owner = deviceListTask;
	}

	final DeviceListTask owner;

}
