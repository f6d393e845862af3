/*
 * Hosts the whole-paper answering screen. launch puts a MeasureProblemConfig into the intent
 * extras under "MEASURE_PROBLEM_CONFIG", and the @Restore field uses that same key.
 * onCreateFragment then picks the barrier container or the normal container from the config's
 * problem type. The device back key does not close the activity; it is turned into a bus event
 * that the container fragment is expected to answer.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.measure.problem.base.BasePbmSingleFragmentActivity;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 整卷容器，响应体容器
 *
 */
public class ResponseContainerActivity extends BasePbmSingleFragmentActivity<BaseContainerFragment> {

    /**
     * onCreateFragment reads this field without a null check, so the activity needs the extra that
     * launch writes.
     */
    @Restore("MEASURE_PROBLEM_CONFIG")
    private MeasureProblemConfig mMeasureProblemConfig;

    /**
     * 跳转整卷考试容器
     *
     * @param context            上下文
     * @param measureProblemConfig     全局配置文件
     */
    public static void launch(final Context context, MeasureProblemConfig measureProblemConfig) {
        Intent intent = new Intent(context, ResponseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected BaseContainerFragment onCreateFragment() {
        // PASS_BARRIER gets the barrier container; every other problem type, BRUSH included, gets
        // ResponseContainerFragment.
        return mMeasureProblemConfig.getMeasureProblemType() == MeasureProblemType.PASS_BARRIER ?
                ResponseContainerBarrierFragment.newInstance(mMeasureProblemConfig) : ResponseContainerFragment.newInstance(mMeasureProblemConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the activity never finishes itself from
            // here; leaving is up to whatever handles the posted event.
            EventBus.postEvent("ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
