/*
 * Hosts the competition result screen. launch stores a MeasureResultConfig in the intent extras
 * under "MEASURE_RESULT_CONFIG", the same key the @Restore field names. onCreateFragment always
 * builds a CompetitionResultFragment from that config and returns it typed only as
 * BaseResultFragment.
 */
package com.nd.hy.android.e.exam.center.main.view.competition.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.common.MeasureResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.e.exam.center.main.view.competition.result.base.BaseResultFragment;

public class CompetitionResultActivity extends BaseSingleFragmentActivity<BaseResultFragment> {

    @Restore("MEASURE_RESULT_CONFIG")
    private MeasureResultConfig mMeasureResultConfig;

    public static void launch(Context context, MeasureResultConfig measureResultConfig) {
        Intent intent = new Intent(context, CompetitionResultActivity.class);
        Bundle bundle = new Bundle();
        // The config is stored as a Serializable extra, so MeasureResultConfig has to remain
        // serializable for launch to work.
        bundle.putSerializable("MEASURE_RESULT_CONFIG", measureResultConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected BaseResultFragment onCreateFragment() {
        // A missing config is only logged, not handled, and fragment creation goes on with the
        // null value.
        if (mMeasureResultConfig == null) {
            Ln.e("mExamConfig is null!");
        }
        return CompetitionResultFragment.newInstance(mMeasureResultConfig);

    }
}
