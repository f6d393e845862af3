/*
 * Holds the current user's weibo permissions, which are only whether they may post.
 * getFromSharedPreference reads them for the user that GlobalSetting.getUid gives and stores the
 * result in GlobalSetting.sPermissionConfig, as well as returning it.
 */
package com.nd.android.weiboui.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.weibo.GlobalSetting;

import java.io.Serializable;

/**
 * The current user's weibo permissions, kept in SharedPreferences per user.
 */
public class PermissionConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String SP_NAME = "weibo_permission_config";

    /**
     * True unless a stored value says otherwise.
     */
    public boolean canPostWeibo = true;

    /** Reads the current user's permissions into GlobalSetting.sPermissionConfig. */
    public static PermissionConfigInfo getFromSharedPreference(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        PermissionConfigInfo info = new PermissionConfigInfo();
        // The key contains the uid, so each account has its own value; uid 42 reads "can_post_42"
        // and gets true when nothing is stored.
        info.canPostWeibo = sp.getBoolean("can_post_" + GlobalSetting.getUid(), true);
        // Each call replaces the global config with a new object, so references kept from an
        // earlier call do not see the new value.
        GlobalSetting.sPermissionConfig = info;
        return info;
    }
}
