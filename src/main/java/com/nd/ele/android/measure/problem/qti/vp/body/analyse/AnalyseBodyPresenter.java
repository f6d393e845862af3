/*
 * Presenter for analysis mode that keeps all of BaseBodyPresenter's behaviour except two points.
 * It always reports the quiz as not done, and it ignores submit clicks.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.analyse;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyContract;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyPresenter;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * <p>
 * <b>类名</b> AnalyseBodyPresenter </p>
 * <p>
 * <b>描述</b> 答案分析模式模式下的QtiTheatre主题Presenter </p>
 */

public class AnalyseBodyPresenter extends BaseBodyPresenter {

    public AnalyseBodyPresenter(ProblemContext problemContext, int position, BaseBodyContract.View baseBodyFragment, MeasureProblemConfig measureProblemConfig) {
        super(problemContext, position, baseBodyFragment, measureProblemConfig);
    }

    @Override
    public boolean isDone() {
        // Always false, whatever the stored answer holds.
        return false;
    }

    /**
     * Intentionally empty: submitting is not offered in analysis mode.
     */
    @Override
    public void handleSubmitClick() {

    }
}
