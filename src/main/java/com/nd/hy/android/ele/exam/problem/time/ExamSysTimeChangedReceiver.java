/*
 * A broadcast receiver that, for whatever broadcast it is registered for, asks ExamServerTimeUtils
 * to refresh its server time, ignoring the intent's contents.
 */
package com.nd.hy.android.ele.exam.problem.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听系统时间与时区的变化并触发服务端时间更新
 */
public class ExamSysTimeChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ExamServerTimeUtils.updateTime();
    }
}
