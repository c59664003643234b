/*
 * Gson TypeToken subclass capturing Map<String, Object>, used by VehicleApi.getCarMainTains to
 * parse the response.
 */
package com.velrolor.agent.service;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class CarMainTainToken extends TypeToken<Map<String, Object>> {
    final VehicleApi owner;

    CarMainTainToken(VehicleApi vehicleApi) {
        super();
        owner = vehicleApi;
    }
}
