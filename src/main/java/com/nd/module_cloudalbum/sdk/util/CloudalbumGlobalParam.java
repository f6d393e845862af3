/*
 * Holds process-wide static settings (an environment string and a portrait switch that is false
 * until set) and resolves the logged-in user id through UCManager for ownership checks.
 */
package com.nd.module_cloudalbum.sdk.util;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 云相册全局参数：当前环境、头像功能开关、当前用户
 */
public class CloudalbumGlobalParam {
    private static String mEnv;
    private static boolean mIsPortraitEnable = false;

    public static String getEnv() {
        return mEnv;
    }

    public static void setEnv(String env) {
        mEnv = env;
    }

    public static boolean ismIsPortraitEnable() {
        return mIsPortraitEnable;
    }

    public static void setmIsPortraitEnable(boolean isPortraitEnable) {
        mIsPortraitEnable = isPortraitEnable;
    }

    /**
     * 当前登录用户的 id，取不到时为 ""
     */
    public static String getCurrentUid() {
        try {
            // Any exception along the call chain, such as no user being logged in, is caught and
            // printed, and the method then returns the empty id.
            return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isCurrentUser(String uid) {
        // An empty or null uid is rejected first, so the empty fallback id can never count as a
        // match.
        return !TextUtils.isEmpty(uid) && uid.equals(getCurrentUid());
    }
}
