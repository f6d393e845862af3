// Stand-in for Remember (com.tumblr:remember), not served: values kept in SharedPreferences.
package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

public class Remember {

    private static SharedPreferences sPrefs;

    public static void init(Context context, String sharedPrefsName) {
        sPrefs = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int fallback) {
        return sPrefs.getInt(key, fallback);
    }

    public static void putInt(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        return sPrefs.getString(key, fallback);
    }

    public static void putString(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }
}
