/*
 * Gson TypeToken subclass capturing Map<String, Object>, used by VehicleApi.getCustomerByVin to
 * parse the response.
 */
package com.velrolor.agent.service;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class CustomerByVinToken extends TypeToken<Map<String, Object>> {
    final VehicleApi owner;

    CustomerByVinToken(VehicleApi vehicleApi) {
        super();
        owner = vehicleApi;
    }
}
