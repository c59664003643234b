/*
 * Gson TypeToken subclass capturing Map<String, Object>, used by VehicleApi.getCustomerPage to
 * parse the response.
 */
package com.velrolor.agent.service;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class CustomerPageToken extends TypeToken<Map<String, Object>> {
    final VehicleApi owner;

    CustomerPageToken(VehicleApi vehicleApi) {
        super();
        owner = vehicleApi;
    }
}
