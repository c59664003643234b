package com.velrolor.agent.service;

import java.util.Map;

import com.a.a.c.a_2;

/**
 * Supplies the Map<String, Object> type for parsing the model list response.
 */
final class CarTypeToken extends a_2<Map<String, Object>> {
    final CarCatalogApi owner;

    CarTypeToken(CarCatalogApi carCatalogApi) {
        super();
        owner = carCatalogApi;
    }
}
