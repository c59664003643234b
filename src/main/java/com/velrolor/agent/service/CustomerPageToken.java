package com.velrolor.agent.service;

import java.util.Map;

import com.a.a.c.a_2;

/**
 * Supplies the Map<String, Object> type for parsing the customer page response.
 */
final class CustomerPageToken extends a_2<Map<String, Object>> {
    final VehicleApi owner;

    CustomerPageToken(VehicleApi vehicleApi) {
        super();
        owner = vehicleApi;
    }
}
