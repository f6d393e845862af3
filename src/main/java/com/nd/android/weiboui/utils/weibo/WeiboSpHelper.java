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

    private static String key(String key, boolean isUserRelated) {
        return isUserRelated ? key + "_" + GlobalSetting.getUid() : key;
    }

    public static long getLongPreference(Context context, String key, boolean isUserRelated) {
        return sp(context).getLong(key(key, isUserRelated), 0);
    }

    public static void setLongPreference(Context context, String key, long value, boolean isUserRelated) {
        sp(context).edit().putLong(key(key, isUserRelated), value).apply();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
