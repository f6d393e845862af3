/*
 * Submits the exam as soon as the dialog is created, showing a spinner while the presenter runs
 * and then a one-button confirmation panel. Success does not leave the screen at once: the sure
 * button is wired to open the result screen and finish the activity. A repeat-submit answer from
 * the server is settled by comparing server time with the user's finish time, instead of using the
 * base dialog's message.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class AutoSubmitDialogFragment extends BaseSubmitDialogFragment {
    /** Member Variable Begin */
    public static final String TAG = "AutoSubmitDialogFragment";
    /** Member Variable End */

    /** Constructed Method Begin */
    public AutoSubmitDialogFragment() {
    }

    /** Constructed Method End */

    /** Instance Method Begin */
    public static DialogFragment newInstance(ProblemContext problemContext,
            MeasureProblemConfig measureProblemConfig) {
        // The two argument keys must match the @Restore names in the base class, which fill the
        // context and config fields from these arguments.
        return (DialogFragment) FragmentBuilder.create(new AutoSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Runs after super has built the presenter and the views, so the submit starts with the
        // loading panel already showing.
        mPresenter.start();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.hyee_auto_submit);
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
        // In pass-barrier mode the sure button gets the look-at-result label, since pressing it
        // opens the result screen.
        if (mMeasureProblemConfig.getMeasureProblemType() == MeasureProblemType.PASS_BARRIER) {
            mTvConfirmSure.setText(R.string.hyee_look_result);
        }
    }

    /** Instance Method End */

    /** Overrides Method Begin */
    @Override
    public void handleRepeatSubmit() {
        long nowTime = ExamServerTimeUtils.getServerTimeMillis();
        long endTime = mMeasureProblemConfig.getUserFinishTime();
        //已超过交卷时间
        if (nowTime >= endTime) {
            onSubmitSuccess(null);
        } else {
            onSubmitError(AppContextUtil.getString(R.string.hyee_submit_fail));
        }
    }

    @Override
    public void onSubmitSuccess(final UserExam userExam) {
        mLlConfirm.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
        // The listener captures the exam from this call, which is null on the repeat path.
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuccessAndExit(userExam);
            }
        });
    }

    /** Overrides Method End */

}
