/*
 * Opens the exercise prepare page. launch stores the MeasureConfig under MEASURE_CONFIG, and
 * onCreateFragment passes the restored config to a new ExercisePrepareFragment.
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
 * 练习准备页
 */
public class ExercisePrepareActivity extends BaseSingleFragmentActivity<ExercisePrepareFragment> {

    @Restore("MEASURE_CONFIG")
    private MeasureConfig mMeasureConfig;

    public static void launch(Context context, MeasureConfig measureConfig) {
        Intent intent = new Intent(context, ExercisePrepareActivity.class);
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

    @Override
    protected ExercisePrepareFragment onCreateFragment() {
        return ExercisePrepareFragment.newInstance(mMeasureConfig);
    }
}
