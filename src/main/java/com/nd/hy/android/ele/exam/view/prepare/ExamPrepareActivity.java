/*
 * Opens the exam prepare page. launch puts a MeasureConfig into the intent extras under
 * MEASURE_CONFIG, and onCreateFragment passes the restored config to a new ExamPrepareFragment.
 */
package com.nd.hy.android.ele.exam.view.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.config.MeasureConfig;
import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

/**
 * 考试准备页
 */
public class ExamPrepareActivity extends BaseSingleFragmentActivity<ExamPrepareFragment> {

    @Restore("MEASURE_CONFIG")
    private MeasureConfig mMeasureConfig;

    public static void launch(Context context, MeasureConfig measureConfig) {
        Intent intent = new Intent(context, ExamPrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_CONFIG", measureConfig);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shortcut that builds a config holding only the exam id.
     */
    public static void launch(Activity activity, String examId) {
        launch(activity, new MeasureConfig.Builder().setMeasureId(examId).build());
    }

    @Override
    protected ExamPrepareFragment onCreateFragment() {
        return ExamPrepareFragment.newInstance(mMeasureConfig);
    }
}
