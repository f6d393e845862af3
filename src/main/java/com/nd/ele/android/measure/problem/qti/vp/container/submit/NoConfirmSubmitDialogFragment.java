/*
 * Submits as soon as the dialog is created, showing only the loading panel, and on success opens
 * the result screen and finishes the activity without asking the user. It differs from the
 * auto-submit dialog in two ways: there is no confirm step after success, and a repeat-submit
 * answer uses the base class message rather than a time check.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class NoConfirmSubmitDialogFragment extends BaseSubmitDialogFragment {
    /** Member Variable Begin */
    public static final String TAG = "NoConfirmSubmitDialogFragment";

    /** Member Variable End */

    /** Constructed Method Begin */
    public NoConfirmSubmitDialogFragment() {
    }

    /** Constructed Method End */

    /** Instance Method Begin */
    public static DialogFragment newInstance(ProblemContext problemContext,
            MeasureProblemConfig measureProblemConfig) {
        return (DialogFragment) FragmentBuilder.create(new NoConfirmSubmitDialogFragment())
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
        // Called after super, so the presenter and views already exist when the chain begins.
        mPresenter.start();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.hyee_auto_submit);
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        mTvConfirmCancel.setVisibility(View.GONE);
        // The confirm panel is hidden from the start and only appears if the presenter reports a
        // network error or a repeat submit.
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    /** Instance Method End */

    /** Overrides Method Begin */
    @Override
    public void onSubmitSuccess(UserExam userExam) {
        // Exits at once with the returned exam, with no button to press.
        submitSuccessAndExit(userExam);
    }

    /** Overrides Method End */

}
