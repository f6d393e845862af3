/*
 * Holds the shared loading-and-confirm dialog behind the submit dialogs: it fills its context and
 * config from the fragment arguments, builds a SubmitPresenter over them and acts as the
 * presenter's view. The layout has two panels, a loading area and a confirm area, and the view
 * callbacks switch between them. Subclasses decide when the presenter starts and what success
 * does. Leaving with a result goes through submitSuccessAndExit, which opens the result screen and
 * finishes the host activity.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public abstract class BaseSubmitDialogFragment extends BasePbmDialogFragment
        implements SubmitContract.View {
    /** Member Variable Begin */
    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;

    /**
     * Filled from the argument under this key, which each subclass's newInstance puts there; a
     * mismatched key would leave the field null.
     */
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    /**
     * Created in afterCreate, so it is null before then.
     */
    protected SubmitContract.Presenter mPresenter;
    /**
     * Read by the key listener each time a key arrives, so a later disableBack call changes
     * behaviour without installing a new listener.
     */
    protected boolean mDisableBack;
    /** Member Variable End */

    /** Overrides Method Begin */
    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The presenter must exist before initView, because subclasses wire button clicks to
        // mPresenter there and may start it right after.
        initPresenter();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending submit chain so its callbacks do not reach a destroyed dialog.
        // mPresenter may be null if destroy comes before afterCreate.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
    /** Overrides Method End */

    /** Interface Method Begin */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            // Turning loading off only hides the spinner; the confirm panel stays as it was, so
            // the caller must show it itself.
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int content) {
        mTvLoadingContent.setText(content);
    }

    @Override
    public void onSubmitError(String errorMsg) {
        // Any reported failure closes the dialog after the message, returning the user to the
        // questions.
        showMessage(errorMsg);
        dismiss();
    }

    @Override
    public void disableBack(boolean disableBack) {
        mDisableBack = disableBack;
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so the dialog stays open while back is
                    // disabled.
                    return mDisableBack;
                }
                return false;
            }
        });
        // Touches outside the dialog are blocked together with the back key.
        getDialog().setCanceledOnTouchOutside(!disableBack);
    }

    /** Interface Method End */

    private void initPresenter() {
        mPresenter = new SubmitPresenter(this, mProblemContext, mMeasureProblemConfig);
    }

    protected void initView() {
        mLlConfirm = (LinearLayout) findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);
        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mTvLoadingContent = (TextView) findView(R.id.tv_loading_content);
    }

    protected void submitSuccessAndExit(UserExam userExam) {
        // Both steps need an attached activity; userExam is null on the repeat-submit path.
        ExamResultManager.gotoResult(getActivity(), mProblemContext, mMeasureProblemConfig,
                userExam);
        getActivity().finish();
    }

    @Override
    public void showNetErrorDialog() {
        showSingleDialog(R.string.hyee_network_error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void handleRepeatSubmit() {
        showSingleDialog(R.string.hyee_repeat_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuccessAndExit(null);
            }
        });
        // Locks back, so the only way out is the confirm button, which exits to the result screen.
        disableBack(true);
    }

    private void showSingleDialog(int contentRes, View.OnClickListener onClickListener) {
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        // Hides the title and the cancel button; nothing in this class makes them visible again.
        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);
        mTvConfirmContent.setText(contentRes);
        mTvConfirmSure.setOnClickListener(onClickListener);
        mTvConfirmSure.setText(R.string.hy_pbm_confirm);
    }
}
