/*
 * Reads and writes values in the private "weibo_preferences" file. Each call has an isUserRelated
 * flag: when true, key() adds the current uid to the key, so each user's values are kept apart and
 * a user who switches accounts sees only their own. Missing values read as 0 for longs, null for
 * strings and the caller's default for booleans.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.weibo.GlobalSetting;

/**
 * SharedPreferences of the weibo module; a value of the user is kept under the key with the uid.
 */
public final class WeiboSpHelper {
    private static final String SP_NAME = "weibo_preferences";

    private WeiboSpHelper() {
    }

    /**
     * E.g. key "last_time" with uid 42 becomes "last_time_42"; the uid is read at each call, so
     * reads and writes must run under the same logged-in user.
     */
    private static String key(String key, boolean isUserRelated) {
        return isUserRelated ? key + "_" + GlobalSetting.getUid() : key;
    }

    public static long getLongPreference(Context context, String key, boolean isUserRelated) {
        return sp(context).getLong(key(key, isUserRelated), 0);
    }

    public static void setLongPreference(Context context, String key, long value, boolean isUserRelated) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // sees the new value.
        sp(context).edit().putLong(key(key, isUserRelated), value).apply();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean isUserRelated, boolean defValue) {
        return sp(context).getBoolean(key(key, isUserRelated), defValue);
    }

    public static void saveBooleanPreference(Context context, String key, boolean isUserRelated, boolean value) {
        sp(context).edit().putBoolean(key(key, isUserRelated), value).apply();
    }

    public static String getStringPreference(Context context, String key, boolean isUserRelated) {
        return sp(context).getString(key(key, isUserRelated), null);
    }

    public static void saveStringPreference(Context context, String key, String value, boolean isUserRelated) {
        sp(context).edit().putString(key(key, isUserRelated), value).apply();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
