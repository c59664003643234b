/*
 * Gson TypeToken subclass capturing Map<String, Object>, used by CarCatalogApi.getCarBrands to
 * parse the response.
 */
package com.velrolor.agent.service;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class CarBrandToken extends TypeToken<Map<String, Object>> {
    final CarCatalogApi owner;

    CarBrandToken(CarCatalogApi carCatalogApi) {
        super();
        owner = carCatalogApi;
    }
}
