/*
 * Fragment that shows one quiz body in answer-analysis mode. newInstance packs the problem
 * context, config and position into its arguments. After creation it builds an
 * AnalyseBodyPresenter from the base-class fields and starts it. The result, submit-loading,
 * next-quiz and undo-dialog view callbacks do nothing here.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.analyse;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * <p>
 * <b>类名</b> AnalyseBodyFragment </p>
 * <p>
 * <b>描述</b> 答案分析主题Fragment </p>
 */

public class AnalyseBodyFragment extends BaseBodyFragment {

    /**
     * The context and config travel as Serializable arguments, so both must be serialisable for
     * the fragment to be built.
     */
    public static AnalyseBodyFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig, int position) {
        AnalyseBodyFragment fragment = (AnalyseBodyFragment) FragmentBuilder
                .create(new AnalyseBodyFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_analyse_body;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base setup runs before initPresenter, which reads mProblemContext, mPosition and
        // mMeasureProblemConfig, and before mPresenter.start().
        super.afterCreate(savedInstanceState);
        initPresenter();
        mPresenter.start();
    }

    /**
     * In analysis mode nothing is submitted, so this callback and the three below are left as
     * no-ops.
     */
    @Override
    public void showResponseResult() {
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {

    }

    @Override
    public void nextQuiz() {

    }

    @Override
    public void showUndoDialog() {

    }

    /**
     * Must run before mPresenter is used, since mPresenter is only assigned here.
     */
    private void initPresenter() {
        mPresenter = new AnalyseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }
}
