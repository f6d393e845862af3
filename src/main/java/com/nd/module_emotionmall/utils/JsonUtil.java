/*
 * Converts between JSON object text and flat string maps with org.json.
 */
package com.nd.module_emotionmall.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtil {
    private JsonUtil() {
    }

    /** JSON 对象文本转为 Map，解析失败时为 null */
    public static Map<String, String> jsonStr2Map(String json) {
        try {
            // Any exception while parsing ends in the catch and gives null. Nested values are
            // flattened by optString, so {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}".
            JSONObject obj = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public static String map2JsonStr(Map<String, String> map) {
        // A null map gives null rather than "{}".
        return map == null ? null : new JSONObject(map).toString();
    }
}
