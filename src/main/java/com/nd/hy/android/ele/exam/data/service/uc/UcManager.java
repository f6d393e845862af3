/*
 * Returns the current user's uid as text; a logged-in user is needed, since every step of the call
 * chain is dereferenced.
 */
package com.nd.hy.android.ele.exam.data.service.uc;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 当前登录用户
 */
public class UcManager {

    public static String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
    }
}
