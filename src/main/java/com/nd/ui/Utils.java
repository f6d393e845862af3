/*
 * Gathers small app helpers: a welcome-screen flag and a last-seen version code stored through
 * SharePrefUtil, the installed version code, a connectivity check, the current time and URL
 * encoding. isUpdate compares the installed version code with the stored one, so saveMyVerCode
 * must run once an update has been handled, or isUpdate keeps returning true.
 */
package com.nd.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLEncoder;
import java.util.Calendar;

public final class Utils {

    private final static String LAST_VERSION = "last_version";
    private final static String SHOW_WELCOME = "show_welcome_v";

    public static boolean hasShowWelcome(Context ctx) {
        return SharePrefUtil.getBoolean(ctx, SHOW_WELCOME, false);
    }

    public static void setHasShowWelcome(Context ctx, boolean hasShow) {
        SharePrefUtil.saveBoolean(ctx, SHOW_WELCOME, hasShow);
    }

    public static boolean isUpdate(Context ctx) {
        int currentCode = getMyVersionCode(ctx);
        int lastCode = SharePrefUtil.getInt(ctx, LAST_VERSION, 0);

        // With no stored value the last code is 0, so any installed version code above 0, such as
        // 5, counts as an update.
        return currentCode > lastCode;
    }

    /**
     * 保存当前版本号
     *
     * @param ctx
     */
    public static void saveMyVerCode(Context ctx) {
        SharePrefUtil.saveInt(ctx, LAST_VERSION, getMyVersionCode(ctx));
    }

    public static int getMyVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 when the package lookup fails.
        return versionCode;
    }

    /**
     * 判断网络是否处于连接状态
     *
     * @param context
     * @return true：连接，false：断开
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network both give false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }

        return false;
    }

    public static long getCurrentTick() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    public static String getURLParam(String str) {
        String s = "";
        try {
            // UTF-8 form encoding turns "a b" into "a+b"; any failure, including a null input,
            // returns the empty string.
            s = URLEncoder.encode(str, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
