/*
 * Wraps one Gson instance, which Gson allows to be shared between threads, for reading replies
 * into maps or typed lists and writing objects back as JSON.
 */
package com.velrolor.agent.util;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson的封装。Numbers inside a Map come back as Double; a null json gives null; malformed json
 * throws JsonSyntaxException.
 */
public final class JsonMapper {

    private static final Gson gson = new Gson();

    private static final JsonMapper instance = new JsonMapper();

    public static JsonMapper getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    public final <T> T fromJson(String json, Type type) {
        // Callers pass a TypeToken's type, as the services do for Map<String, Object>.
        return gson.fromJson(json, type);
    }

    /**
     * The elements are built as cls, not as maps.
     */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
