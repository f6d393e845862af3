/*
 * Reads single string or boolean values from an app-private SharedPreferences file chosen by name,
 * returning the caller's default when the key is absent.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

/**
 * 偏好设置：引导信息等
 */
public class SharedPreferenceUtil {
    public static final String GUIDE_INFO = "cloudalbum_guide_info";
    public static final String GET_PORTRAIT_ALBUM_ID_GUIDE = "portrait_album_id";
    public static final String IS_SHOW_DEFALT_ALBUM_GUDIE = "is_show_default_album_guide";

    /**
     * Opens the file on every call; a value stored under key with another type makes getString
     * throw ClassCastException.
     */
    public static String getStringPreference(Context context, String name, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static boolean getBooleanPreference(Context context, String name, String key, boolean defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
