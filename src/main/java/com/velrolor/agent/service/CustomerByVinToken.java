package com.velrolor.agent.service;

import java.util.Map;

import com.a.a.c.a_2;

/**
 * Supplies the Map<String, Object> type for parsing the customer-by-VIN response.
 */
final class CustomerByVinToken extends a_2<Map<String, Object>> {
    final VehicleApi owner;

    CustomerByVinToken(VehicleApi vehicleApi) {
        super();
        owner = vehicleApi;
    }
}
