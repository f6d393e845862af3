package com.nd.hy.android.ele.exam.helper;

import android.content.Context;

import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.hy.android.ele.exam.problem.time.GetTimeable;

/**
 * App-wide work of the exam component: while it lives, the server time is kept (fetched from the
 * exam server, fetched again when the system time or zone changes).
 */
public class MeasureAppHelper {

    private static final MeasureAppHelper INSTANCE = new MeasureAppHelper();

    public static MeasureAppHelper getInstance() {
        return INSTANCE;
    }

    private boolean mCreated;

    public synchronized void create(Context context) {
        if (mCreated || ExamServerTimeUtils.isHasInit()) {
            return;
        }
        mCreated = true;
        ExamServerTimeUtils.init(context.getApplicationContext(), new GetTimeable() {
            @Override
            public long queryTime() {
                return ExamDataLayerHelper.INSTANCE.getProblemService().getServerDate();
            }
        });
    }

    /** Stops the server time only when create started it. */
    public synchronized void destroy() {
        if (mCreated) {
            mCreated = false;
            ExamServerTimeUtils.onDestroy();
        }
    }
}
