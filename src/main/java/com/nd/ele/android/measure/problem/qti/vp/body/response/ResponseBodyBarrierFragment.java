/*
 * Shows one quiz with a submit button; once the answer is submitted it locks the player, shows
 * right or wrong, and moves on after a short delay. afterCreate builds the views, then creates and
 * starts a ResponseBodyPresenter. The submit click goes to the presenter, which calls back
 * setSubmitAnswerLoadingIndicator, showResponseResult and nextQuiz. nextQuiz either posts a
 * position change for the following quiz or, on the last quiz, opens the no-confirm submit dialog.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.FragmentUtils;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.NoConfirmSubmitDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * Body正常有提交逻辑界面Fragment
 * <p/>
 */
public class ResponseBodyBarrierFragment extends BaseBodyFragment {
    /** 切换题目定时器 */
    private static final int CHANGE_QUIZ_POSITION_DELAY_TIME = 800;

    private TextView mTvResponseResult;
    private FrameLayout mFlSubmitAnswer;
    private TextView mTvSubmitAnswer;
    private CircularProgressBar mCpbLoading;
    /**
     * Set when the delayed advance finds the fragment detached, then read and cleared in
     * onReadyResume.
     */
    private boolean mIsNextQuizByResume;

    public static ResponseBodyBarrierFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig, int position) {
        return (ResponseBodyBarrierFragment) FragmentBuilder.create(new ResponseBodyBarrierFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body_barrier;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initPresenter();
        mPresenter.start();
        // Runs only after initPresenter, because getSubmitContent calls mPresenter.isLastQuiz.
        setSubmitAnswerButton();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        Ln.d("onReadyResume");
        // The flag is cleared before advancing, so each resume after a missed advance moves on
        // once more, not repeatedly.
        if (mIsNextQuizByResume) {
            mIsNextQuizByResume = false;
            nextQuiz();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTvResponseResult = (TextView) findView(R.id.tv_response_result);
        mFlSubmitAnswer = (FrameLayout) findView(R.id.fl_submit_answer);
        mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
        mCpbLoading = (CircularProgressBar) findView(R.id.cpb_loading);
        // A quiz whose answer is already submitted opens in its result state, with the submit area
        // hidden.
        if (isSubmit()) {
            showResponseResult();
        } else {
            if (mIsPad) {
                // On tablets the submit area takes one third of the screen width.
                setSubmitLayoutPadSize();
            }
            mFlSubmitAnswer.setVisibility(View.VISIBLE);
            mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FastClickUtil filters rapid repeat taps on this button id, so a double tap
                    // does not start two submits.
                    if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                        mPresenter.handleSubmitClick();
                    }
                }
            });

        }
    }


    @Override
    public void setSubmitAnswerLoadingIndicator(boolean show) {
        // While submitting, the label is cleared and the button made unclickable, so only the
        // spinner shows and no second submit can start; hiding the spinner restores the label for
        // the current mode.
        mCpbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        mTvSubmitAnswer.setText(show ? null : getSubmitContent(mMeasureProblemConfig.getMeasureProblemType()));
        mTvSubmitAnswer.setClickable(show ? false : true);
    }

    @Override
    public void showResponseResult() {
        // This method is called both from initView, for quizzes already submitted, and by the
        // presenter after a successful submit.
        invokeQtiPlayerApi("setLock()");
        mFlSubmitAnswer.setVisibility(View.GONE);
        mTvResponseResult.setVisibility(View.VISIBLE);

        // A missing answer counts as wrong.
        boolean isRight = isRight();
        mTvResponseResult.setText(isRight ? R.string.hyee_right : R.string.hyee_error);
        int resultDrawable = isRight ? R.drawable.hyee_answer_right : R.drawable.hyee_answer_error;
        mTvResponseResult.setCompoundDrawablesWithIntrinsicBounds(0, resultDrawable, 0, 0);
    }


    @Override
    public void nextQuiz() {
        // The 800 ms delay leaves the right or wrong result on screen before the page changes. The
        // Handler binds to the calling thread, and both callers (the click path and the
        // presenter's main-thread subscriber) run on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, and showSubmitPaperDialog
                // needs getActivity().
                if (isAdded() && getActivity() != null && mPresenter != null) {
                    if (mPresenter.isLastQuiz()) {
                        showSubmitPaperDialog();
                    } else {
                        // Listeners receive the next zero-based position, for example 3 after quiz
                        // 2.
                        EventBus.postEvent("ele.measure.problem.CHANGE_QUIZ_POSITION", mPosition + 1);
                    }
                } else {
                    // The advance is missed here, so coming back to this fragment advances
                    // instead.
                    mIsNextQuizByResume = true;
                }
            }
        }, CHANGE_QUIZ_POSITION_DELAY_TIME);

    }

    @Override
    public void showUndoDialog() {
        // The presenter shows this dialog, under the tag showUndoDialog, when the quiz has no
        // finished answer.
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
        // This fragment is passed as the presenter's view, so the presenter's callbacks land on
        // the methods above.
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }


    /**
     * 答案是否正确
     *
     * @return true 正确
     */
    private boolean isRight() {
        Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
        return userAnswer != null && userAnswer.isRight();
    }

    /**
     * 是否已提交答案
     *
     * @return true 已提交
     */
    private boolean isSubmit() {
        Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
        return userAnswer != null && userAnswer.isSubmitted();
    }

    private void setSubmitAnswerButton() {
        if (mTvSubmitAnswer != null) {
            mTvSubmitAnswer.setText(getSubmitContent(mMeasureProblemConfig.getMeasureProblemType()));
        }
    }

    /**
     * 获取提交按钮内容
     *
     * @return 提交内容
     */
    private String getSubmitContent(MeasureProblemType measureProblemType) {
        // The hy_pbm_confirm label is used only in PASS_BARRIER mode before the last quiz; the
        // last quiz and every other mode use hy_pbm_quiz_input_confirm. mPresenter must already be
        // set.
        return getString(measureProblemType == MeasureProblemType.PASS_BARRIER && !mPresenter.isLastQuiz() ? R.string.hy_pbm_confirm : R.string.hy_pbm_quiz_input_confirm);
    }

    public void showSubmitPaperDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // If a dialog tagged AutoSubmitDialogFragment is already visible, only an error is logged,
        // so a second submit dialog is not stacked on top of it.
        if (FragmentUtils.isVisible(fragmentManager, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible");
        } else {
            DialogUtils.safeShowDialogFragment(fragmentManager,
                    new DialogUtils.IDialogBuilder<DialogFragment>() {
                        @Override
                        public DialogFragment build() {
                            return NoConfirmSubmitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
                        }
                    }, "NoConfirmSubmitDialogFragment");
        }
    }

    private void setSubmitLayoutPadSize() {
        ViewGroup.LayoutParams layoutParams = mFlSubmitAnswer.getLayoutParams();
        // The first screen dimension is divided by 3; for example, 1200 px gives a 400 px submit
        // area.
        int width = AndroidUtil.getScreenDimention(getContext())[0] / 3;
        layoutParams.width = width;
        mFlSubmitAnswer.setLayoutParams(layoutParams);
    }
}
