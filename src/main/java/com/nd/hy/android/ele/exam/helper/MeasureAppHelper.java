package com.nd.hy.android.ele.exam.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hy.android.ele.exam.problem.time.ExamSysTimeChangedReceiver;

/**
 * App-wide work of the exam component: while it lives, a change of the system time or zone makes
 * the exam pages sync the server time again.
 */
public class MeasureAppHelper {

    private static final MeasureAppHelper INSTANCE = new MeasureAppHelper();

    private Context mContext;
    private ExamSysTimeChangedReceiver mTimeChangedReceiver;

    public static MeasureAppHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void create(Context context) {
        if (mTimeChangedReceiver != null) {
            return;
        }
        mContext = context.getApplicationContext();
        mTimeChangedReceiver = new ExamSysTimeChangedReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mContext.registerReceiver(mTimeChangedReceiver, filter);
    }

    public synchronized void destroy() {
        if (mTimeChangedReceiver != null) {
            mContext.unregisterReceiver(mTimeChangedReceiver);
            mTimeChangedReceiver = null;
        }
    }
}
