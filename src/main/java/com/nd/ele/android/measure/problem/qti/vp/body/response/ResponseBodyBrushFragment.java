/*
 * Shows one quiz whose check button reveals the player's analysis rather than submitting to a
 * server. The button is set up only after the player page reports a successful load, and only for
 * supported quiz types. A click shows the undo dialog when the quiz is not done, and otherwise
 * shows the analysis. Once the analysis is shown, the quiz is marked in the problem context, so
 * later visits open straight to it. setSubmitAnswerLoadingIndicator and nextQuiz do nothing here.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * Body正常有提交逻辑界面Fragment
 * <p/>
 */
public class ResponseBodyBrushFragment extends BaseBodyFragment {
    /**
     * This field is looked up only in intiSubmitButtonState, so it stays null until a supported
     * quiz has loaded successfully.
     */
    private TextView mTvSubmitAnswer;

    public static ResponseBodyBrushFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig, int position) {
        return (ResponseBodyBrushFragment) FragmentBuilder.create(new ResponseBodyBrushFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body_brush;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initPresenter();
        mPresenter.start();
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean show) {

    }

    @Override
    public void showResponseResult() {
        // This method is reached only after intiSubmitButtonState has set mTvSubmitAnswer.
        mTvSubmitAnswer.setVisibility(View.GONE);
        // showAnalyseResult() is run as script in the loaded player page.
        invokeQtiPlayerApi("showAnalyseResult()");
        // Records the shown state on the Quiz, so reopening this page goes straight to the result.
        setQuizShowResult();
    }


    @Override
    public void nextQuiz() {

    }

    @Override
    public void showUndoDialog() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, false);
                dialog.setTitle(getActivity().getString(R.string.hyee_confirm));
                dialog.setContent(getActivity().getString(R.string.hyee_undo_tip));
                return dialog;
            }
        }, "showUndoDialog");
    }

    private void initPresenter() {
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

    @Override
    protected void onJsLoadQuizSuccess(int position) {
        // super hides the loading indicator, posts the finish event and skips other positions. Its
        // return does not stop this method, so the position is checked again below.
        super.onJsLoadQuizSuccess(position);
        if (mPresenter != null) {
            if (mPresenter.isSupportQuizType() && position == mPosition) {
                intiSubmitButtonState();
            }
        }
    }

    private void intiSubmitButtonState() {
        mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
        if (isShowResult()) {
            showResponseResult();
        } else {
            mTvSubmitAnswer.setVisibility(View.VISIBLE);
            mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                        // The answered state is checked here directly, not through
                        // handleSubmitClick, so nothing is sent to the server.
                        if (!mPresenter.isDone()) {
                            showUndoDialog();
                        } else {
                            showResponseResult();
                        }
                    }
                }
            });
        }
    }

    /**
     * 是否已显示过结果
     *
     * @return true 显示过结果，false 不是显示过结果
     */
    private boolean isShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        return quiz != null && quiz.isShowResult();
    }

    private void setQuizShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz != null) {
            quiz.setShowResult(true);
        }
    }
}
