/*
 * Confirms leaving a question session and saves pending answers before the activity closes. The
 * sure button hands the work to an ExitPresenter, which calls back through setLoadingIndicator and
 * setLoadingContent and then onSaveSuccess or onSaveFail; both results end in the same delayed
 * finish. The context and config come from arguments set by newInstance and are restored before
 * afterCreate builds the presenter.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 退出时保存答案Dialog
 */
public class ExitDialogFragment extends BasePbmDialogFragment implements ExitContract.View {

    protected RelativeLayout mRlLoading;
    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected TextView mTvLoadingContent;

    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;
    protected ExitContract.Presenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initPresenter reads the restored fields, so it must run after they are filled and before
        // any click reaches mPresenter.
        initPresenter();
        initView();
    }

    /**
     * Clearing here, at destroy, lets a save that is still in flight finish its callback, and
     * therefore the exit, while the dialog is only stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initPresenter() {
        mPresenter = new ExitPresenter(this, mProblemContext, mMeasureProblemConfig);
    }

    protected void initView() {
        mLlConfirm = (LinearLayout) findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);
        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mTvLoadingContent = (TextView) findView(R.id.tv_loading_content);
        mTvConfirmTitle.setText(R.string.hyee_exit);
        // The exam tip is used only while time remains and the measure type is not an exercise; in
        // every other case the exercise tip is shown.
        mTvConfirmContent.setText(isShowTimer() && !MeasureType.isExercise(mMeasureProblemConfig.getMeasureType()) ?
                R.string.hyee_exam_exit_tip : R.string.hyee_exercise_exit_tip);
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the presenter either exits at once when nothing is pending or shows the
                // loading panel while saving.
                mPresenter.start();
            }
        });
    }

    private boolean isShowTimer() {
        long now = ExamServerTimeUtils.getServerTimeMillis();
        long endTime = mMeasureProblemConfig.getUserFinishTime();
        // Remaining time is cut to whole seconds, so 1500 ms left gives 1 and counts as remaining,
        // while 800 ms gives 0 and does not.
        long timeRemaining = (endTime - now) / 1000;
        return timeRemaining > 0;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Turning loading on also hides the confirm panel; turning it off hides only the loading
        // panel and does not bring the confirm panel back.
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int loadingContentId) {
        // Takes a string resource id, which is what ExitPresenter passes.
        mTvLoadingContent.setText(loadingContentId);
    }

    @Override
    public void onSaveSuccess() {
        exit();
    }

    @Override
    public void onSaveFail() {
        //退出前的保存答案的失败后也可以退出
        exit();
    }

    private void exit() {
        // Waits 150 ms, then finishes the hosting activity unless the fragment has been detached
        // or has lost its activity in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }
        }, 150);
    }

    public static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig) {
        // Stores both objects under the keys the @Restore fields read back.
        return (DialogFragment) FragmentBuilder.create(new ExitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }
}
