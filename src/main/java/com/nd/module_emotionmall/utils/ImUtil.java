/*
 * Reads the logged-in user's id through the account client, and turns any exception on that chain
 * into 0.
 */
package com.nd.module_emotionmall.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 当前登录用户
 */
public final class ImUtil {
    private ImUtil() {
    }

    /** 当前用户ID，未登录时为0 */
    public static long getCurrentUid() {
        try {
            return UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception e) {
            return 0L;
        }
    }
}
