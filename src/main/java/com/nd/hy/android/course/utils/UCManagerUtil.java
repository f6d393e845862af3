/*
 * Reads the current user from UCManager; each call fetches it again.
 */
package com.nd.hy.android.course.utils;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 当前登录用户（未登录时为空串）
 */
public final class UCManagerUtil {

    private UCManagerUtil() {
    }

    public static boolean isUserLogin() {
        // Logged in means a current user exists.
        return UCManager.getInstance().getCurrentUser() != null;
    }

    public static String getUserId() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // The numeric uid is turned into text; with no user the id is an empty string, which also
        // ends up in store keys.
        return user == null ? "" : String.valueOf(user.getUser().getUid());
    }

    public static String getNickName() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? "" : user.getUser().getNickName();
    }
}
