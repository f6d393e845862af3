// Stand-in for Remember (com.tumblr:remember) under the short names some callers use:
// a(Context, String) = init, a(String, String) = putString, b(String, String) = getString.
package com.tumblr.remember;

import android.content.Context;

public class a_2 extends Remember {

    public static void a(Context context, String sharedPrefsName) {
        init(context, sharedPrefsName);
    }

    public static void a(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }

    public static String b(String key, String fallback) {
        return sPrefs.getString(key, fallback);
    }
}
