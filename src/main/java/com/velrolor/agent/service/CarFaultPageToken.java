/*
 * Gson TypeToken subclass capturing Map<String, Object>, used by VehicleApi.getCarFaultPage to
 * parse the response.
 */
package com.velrolor.agent.service;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class CarFaultPageToken extends TypeToken<Map<String, Object>> {
    final VehicleApi owner;

    CarFaultPageToken(VehicleApi vehicleApi) {
        super();
        owner = vehicleApi;
    }
}
