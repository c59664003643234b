/*
 * Gson TypeToken subclass capturing Map<String, Object>, used by VehicleApi.getCarFaultPageByBrand
 * to parse the response.
 */
package com.velrolor.agent.service;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class CarFaultByBrandToken extends TypeToken<Map<String, Object>> {
    final VehicleApi owner;

    CarFaultByBrandToken(VehicleApi vehicleApi) {
        super();
        owner = vehicleApi;
    }
}
