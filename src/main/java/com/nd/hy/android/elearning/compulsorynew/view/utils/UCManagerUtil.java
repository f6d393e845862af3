package com.nd.hy.android.elearning.compulsorynew.view.utils;

/**
 * The signed-in user's id as a number, as the forced-study tables keep it.
 */
public enum UCManagerUtil {
    INSTANCE;

    public long getUserId() {
        return Long.parseLong(com.nd.sdp.android.uc.client.util.UCManagerUtil.getUserId());
    }
}
