/*
 * Reads and writes the new-message notification switches as ints (1 on, 0 off) in a private
 * preferences file; each call looks the file up through the SDK's global context, which must
 * already be set.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * 新消息通知设置：通知、声音、振动（1开 0关），存于SharedPreferences
 */
public final class CommonConfig {
    public static final int NOTICE_VIBRATE = 1;

    /**
     * Each getter returns 1 when no value was saved.
     */
    private static final String PREF_NAME = "im_common_config";
    private static final String KEY_NEW_MSG_NOTIFY = "new_msg_notify";
    private static final String KEY_SILENT = "silent";
    private static final String KEY_VIBRATE = "vibrate";

    private static final CommonConfig sInstance = new CommonConfig();

    public static CommonConfig getInstance() {
        return sInstance;
    }

    private SharedPreferences pref() {
        return IMSDKGlobalVariable.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getNewMsgNotify() { return pref().getInt(KEY_NEW_MSG_NOTIFY, 1); }

    /**
     * apply writes to disk in the background; the next read sees the new value at once.
     */
    public void setNewMsgNotify(int value) { pref().edit().putInt(KEY_NEW_MSG_NOTIFY, value).apply(); }

    public int getSilent() { return pref().getInt(KEY_SILENT, 1); }

    public void setSilent(int value) { pref().edit().putInt(KEY_SILENT, value).apply(); }

    public int getVibrate() { return pref().getInt(KEY_VIBRATE, NOTICE_VIBRATE); }

    public void setVibrate(int value) { pref().edit().putInt(KEY_VIBRATE, value).apply(); }
}
