/*
 * Static helpers over UCManager for checking the current login and opening the login page.
 */
package com.nd.hy.e.train.certification.data.service.uc;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 当前登录用户
 */
public class UcManager {

    /**
     * Returns an empty string when nobody is logged in, otherwise the uid as text.
     */
    public static String getUserId() {
        return isUserLogin() ? String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()) : "";
    }

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    /** 打开 UC 登录页 */
    public static void goUcLogin(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login");
    }
}
