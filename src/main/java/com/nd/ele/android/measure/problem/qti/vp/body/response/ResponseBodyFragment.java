package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * Body正常答题界面Fragment: the player takes the answers, the user moves between quizzes by
 * swiping; answers are saved by the container (on leaving a quiz, on time and on submit).
 */
public class ResponseBodyFragment extends BaseBodyFragment {

    public static ResponseBodyFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig, int position) {
        return (ResponseBodyFragment) FragmentBuilder.create(new ResponseBodyFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
        mPresenter.start();
    }

    /**
     * No answer is submitted from here, so there is no submit state and no result to show.
     */
    @Override
    public void setSubmitAnswerLoadingIndicator(boolean show) {
    }

    @Override
    public void showResponseResult() {
    }

    @Override
    public void nextQuiz() {
        if (!mPresenter.isLastQuiz()) {
            EventBus.postEvent("ele.measure.problem.CHANGE_QUIZ_POSITION", mPosition + 1);
        }
    }

    @Override
    public void showUndoDialog() {
    }
}
