package com.velrolor.agent.service;

import java.util.Map;

import com.a.a.c.a_2;

/**
 * Supplies the Map<String, Object> type for parsing the fault page response.
 */
final class CarFaultPageToken extends a_2<Map<String, Object>> {
    final VehicleApi owner;

    CarFaultPageToken(VehicleApi vehicleApi) {
        super();
        owner = vehicleApi;
    }
}
