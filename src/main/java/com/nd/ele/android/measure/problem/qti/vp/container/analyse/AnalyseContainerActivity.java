/*
 * Hosts the analysis fragment in a single-fragment activity. launch packs a MeasureProblemConfig
 * into the intent under the same key the @Restore field reads, and onCreateFragment hands that
 * config to the fragment. The hardware back key becomes a bus event rather than finishing the
 * activity directly.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.measure.problem.base.BasePbmSingleFragmentActivity;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

public class AnalyseContainerActivity extends BasePbmSingleFragmentActivity<AnalyseContainerFragment> {

    /**
     * Filled from the extra written by launch, so the key string here and in launch must stay
     * identical or the fragment is created with no config.
     */
    @Restore("MEASURE_PROBLEM_CONFIG")
    private MeasureProblemConfig mMeasureProblemConfig;

    public static void launch(Context context, MeasureProblemConfig measureProblemConfig) {
        Intent intent = new Intent(context, AnalyseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected AnalyseContainerFragment onCreateFragment() {
        return AnalyseContainerFragment.newInstance(mMeasureProblemConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back and posting the event lets BaseContainerFragment.onDevicesBackPressed
        // close an open answer card first; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
