/*
 * Static helpers that read and write boolean and int values in the private SharedPreferences file
 * named by PREF_NAME; each call fetches that file again from the Context it is given.
 */
package com.nd.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引导页等使用的SharedPreferences存取
 */
public final class SharePrefUtil {

    private static final String PREF_NAME = "config";

    private SharePrefUtil() {
    }

    private static SharedPreferences getPref(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return getPref(ctx).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context ctx, String key, boolean value) {
        // apply() writes to disk in the background, so a read right after sees the new value, but
        // the value can be lost if the process dies first.
        getPref(ctx).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context ctx, String key, int defValue) {
        return getPref(ctx).getInt(key, defValue);
    }

    public static void saveInt(Context ctx, String key, int value) {
        getPref(ctx).edit().putInt(key, value).apply();
    }
}
