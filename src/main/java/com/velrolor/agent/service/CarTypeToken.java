/*
 * Gson TypeToken subclass capturing Map<String, Object>, used by CarCatalogApi.getCarTypes to
 * parse the response.
 */
package com.velrolor.agent.service;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class CarTypeToken extends TypeToken<Map<String, Object>> {
    final CarCatalogApi owner;

    CarTypeToken(CarCatalogApi carCatalogApi) {
        super();
        owner = carCatalogApi;
    }
}
