/*
 * Supplies the user id for log reports. An id set through setUserId wins; otherwise the current
 * user's uid is read on each call. The result is null when no user is logged in, and setting null
 * returns to the current user.
 */
package com.nd.hy.androd.cache.log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 日志上报的用户信息：默认取当前登录用户
 */
public class ReportLog {

    private static final ReportLog sInstance = new ReportLog();

    private String mUserId;

    public static ReportLog getInstance() {
        return sInstance;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        if (mUserId != null) {
            return mUserId;
        }
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? null : String.valueOf(user.getUser().getUid());
    }
}
