/*
 * Picks the result fragment from the measure type stored in the restored MeasureResultConfig.
 */
package com.nd.hy.android.ele.exam.view.result;

import com.nd.ele.android.measure.problem.common.MeasureResultConfig;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.ele.exam.view.result.base.BaseResultFragment;

/**
 * 测评结果页：自测、练习与考试各用其结果页
 */
public class MeasureResultActivity extends BaseSingleFragmentActivity<BaseResultFragment> {

    @Restore("MEASURE_RESULT_CONFIG")
    private MeasureResultConfig mMeasureResultConfig;

    @Override
    protected BaseResultFragment onCreateFragment() {
        MeasureType measureType = mMeasureResultConfig.getMeasureType();
        // EXAM_CUSTOM gets the custom exam result and EXERCISE gets the exercise result. Every
        // other type, EXAM included, falls through to ExamResultFragment.
        if (measureType == MeasureType.EXAM_CUSTOM) {
            return CustomExamResultFragment.newInstance(mMeasureResultConfig);
        } else if (measureType == MeasureType.EXERCISE) {
            return ExerciseResultFragment.newInstance(mMeasureResultConfig);
        }
        return ExamResultFragment.newInstance(mMeasureResultConfig);
    }
}
