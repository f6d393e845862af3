/*
 * Responds to every broadcast it is registered for by asking ServerTimeUtils to refetch the server
 * time offset.
 */
package com.nd.sdp.android.ele.timer.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用于监听系统时间与时区的变化并触发服务端时间更新
 */
public class SysTimeChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ServerTimeUtils.updateTime();
    }
}
