/*
 * Reads per-page arrays from the pages JSON file in the app config directory, turns a JSON object
 * into string parameters, and reads strings from a private preferences file. The JSON helpers
 * return null or an empty map on missing or bad input instead of throwing.
 */
package com.nd.component.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主组件的工具: 读取页面配置(assets/app_factory/pages/pages.json)和存储
 */
public final class MainComponentUtils {

    private static final String TAG = "MainComponentUtils";
    public static final String PAGES_FILE = AppFactory.CONFIG_DIR + "/pages/pages.json";
    private static final String PREF_NAME = "main_component";

    private MainComponentUtils() {
    }

    /** pages.json中页面pageId的数组项key, 没有时为null */
    public static JSONArray getAllItemConfig(Context context, String pageId, String key) {
        String json = JsonFileUtils.getJosnFromFile(context, PAGES_FILE);
        // Empty file content, a missing page id or a key that is not an array all give null;
        // malformed JSON is logged and also gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject page = new JSONObject(json).optJSONObject(pageId);
            return page == null ? null : page.optJSONArray(key);
        } catch (JSONException e) {
            Logger.e(TAG, PAGES_FILE + " : " + e.getMessage());
            return null;
        }
    }

    /** item中对象key的各项, 作为字符串参数 */
    public static Map<String, String> parseParam(JSONObject item, String key) {
        Map<String, String> param = new HashMap<String, String>();
        JSONObject object = item == null ? null : item.optJSONObject(key);
        if (object != null) {
            // Each value goes through optString, so numbers and nested objects become their string
            // forms. A null item or a missing key gives an empty map, never null.
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                param.put(name, object.optString(name));
            }
        }
        return param;
    }

    public static String getStringFromStorage(Context context, String key) {
        // Returns null when the key was never stored.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
