/*
 * Container for the pass-barrier mode. Swiping between questions is turned off, the title shows
 * the exam name, and back opens a barrier-specific exit dialog. The countdown text turns to the
 * warning colour once 30 or fewer seconds remain. A ResponseContainerPresenter is created after
 * the base setup and its subscriptions are dropped in onStop. The exam time-out event opens the
 * auto-submit dialog unless a dialog tagged "NoConfirmSubmitDialogFragment" is already visible,
 * and answer conflicts are ignored in this mode.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBarrierFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.BarrierExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.FragmentUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 处理响应体的容器，这里是带有事件响应，以及响应体UI 布局的内容区域。
 */

public class ResponseContainerBarrierFragment extends BaseContainerFragment {

    /**
     * Remaining seconds at or below which the timer turns to the warning colour; for example 30 or
     * 12 turn it, 31 does not.
     */
    private static final int TIME_WARN_VALUE = 30;
    private TextView mTvTimer;
    private TextView mTvTitle;

    public static ResponseContainerBarrierFragment newInstance(MeasureProblemConfig measureProblemConfig) {
        return FragmentBuilder.create(new ResponseContainerBarrierFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_container_barrier;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is only assigned in initPresenter, so the guard covers an onStop that comes
        // before afterCreate has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTimer = (TextView) findView(R.id.tv_timer);
        mTvTitle = (TextView) findView(R.id.tv_title);
        // Barrier questions cannot be reached by swiping, only by the flow itself.
        mVpProblem.setPagingEnabled(false);
    }

    @Override
    protected void onBackPressed() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return BarrierExitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
            }
        }, "BarrierExitDialogFragment");
    }

    @Override
    public void showTitleBar(int quizPosition) {
        super.showTitleBar(quizPosition);
        // The base title is shown first, and then its text is replaced with the exam name from the
        // config.
        mTvTitle.setText(mMeasureProblemConfig.getExamName());
    }

    @Override
    public void showAnswerConflictDialog() {
    }

    @Override
    public void setTimerVisible(boolean visible) {
        mTvTimer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimerValue(long secCount, String secStr) {
        // The colour is set here but not set back, so once the count reaches 30 it keeps the
        // warning colour for the rest of the countdown.
        if (secCount <= TIME_WARN_VALUE) {
            mTvTimer.setTextColor(AppContextUtil.getColor(R.color.hyee_header_time_warn));
        }
        mTvTimer.setText(secStr);
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig measureProblemConfig) {
        return ResponseBodyBarrierFragment.newInstance(mProblemContext, measureProblemConfig, position);
    }

    @Override
    @ReceiveEvents(name = "ele.measure.problem.EXAM_TIME_OUT")
    public void showAutoSubmitDialog() {
        // The event can arrive after the fragment is detached, when getActivity would no longer
        // give a fragment manager.
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // If the no-confirm submit dialog is already on screen, the time-out is only logged and no
        // second dialog is stacked on top.
        boolean isShowing = FragmentUtils.isVisible(fm, "NoConfirmSubmitDialogFragment");
        if (isShowing) {
            Ln.e("NoConfirmSubmitDialogFragment is visible");
        } else {
            DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {
                    return AutoSubmitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
                }
            }, "AutoSubmitDialogFragment");
        }

    }

    private void initPresenter() {
        // Same presenter class as the normal container; it starts the server-time countdown and
        // calls back into setTimerValue and showAutoSubmitDialog.
        mPresenter = new ResponseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }
}
