/*
 * Converts between objects and JSON strings through one shared Gson instance; jsonStrToObject maps
 * the JSON into the given class.
 */
package com.nd.hy.androd.cache.log.utils;

import com.google.gson.Gson;

public class CommonUtil {

    private static final Gson GSON = new Gson();

    public static String objectToJsonStr(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonStrToObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
