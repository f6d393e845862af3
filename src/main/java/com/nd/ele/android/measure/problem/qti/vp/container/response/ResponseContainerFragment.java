/*
 * Normal whole-paper container. Its title bar has submit and mark buttons and a countdown. It
 * builds one body fragment per question, in brush style for BRUSH papers and the standard style
 * otherwise, and it shows the exit, manual-submit, auto-submit and answer-conflict dialogs. Mark
 * taps go to the presenter, which stores the flag in the answer under "USER_ANSWER_MARK".
 * updateQuizMark reads that key back each time the title bar is shown or the question changes. The
 * manual and auto submit dialogs each check for the other's tag, so only one of them is opened at
 * a time.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBrushFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.ExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.FragmentUtils;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 整卷考试容器
 *
 */
public class ResponseContainerFragment extends BaseContainerFragment {

    private TextView mTvTimer;

    private TextView mTvSubmit;

    private TextView mTvMark;

    public static ResponseContainerFragment newInstance(MeasureProblemConfig measureProblemConfig) {
        return FragmentBuilder.create(new ResponseContainerFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The presenter is created only after the base setup, since it is handed this view and the
        // config that the base has loaded.
        initPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is null until initPresenter runs, hence the guard.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTimer = (TextView) findView(R.id.tv_timer);
        mTvSubmit = (TextView) findView(R.id.tv_submit);
        mTvMark = (TextView) findView(R.id.tv_mark);

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces the submit button so that a quick double tap opens at most one dialog.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                showManualSubmitDialog();
            }
        });

        mTvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This debounce is keyed on the view id; handleMarkClick then runs a second,
                // id-less debounce check before toggling.
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                handleMarkClick();
            }
        });
    }

    @Override
    protected void onBackPressed() {
        // The tag is given to DialogUtils.safeShowDialogFragment along with a builder, so the
        // dialog instance is only created inside that call.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return ExitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
            }
        }, "ExitDialogFragment");
    }



    @Override
    public void showTitleBar(int quizPosition) {
        super.showTitleBar(quizPosition);
        // Submit and mark are made visible every time the title bar is shown, and then the mark
        // state is synced to the current question.
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvMark.setVisibility(View.VISIBLE);

        updateQuizMark(quizPosition);
        isShowGuideDialog(quizPosition);
    }

    @Override
    public void setTimerVisible(boolean visible) {
        mTvTimer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimerValue(long secCount, String secStr) {
        // Unlike the barrier container, no warning colour is used here; secCount is ignored and
        // only the formatted text is shown.
        mTvTimer.setText(secStr);
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig measureProblemConfig) {
        return derivedFragment(position, measureProblemConfig);
    }

    /**
     * 获取不同样式的题型类
     *
     * @param position 试题索引
     * @param measureProblemConfig 全局配置
     * @return ResponseBodyBrushFragment 样式
     *         ResponseBodyFragment      样式
     */
    private BaseBodyFragment derivedFragment(int position, MeasureProblemConfig measureProblemConfig) {
        // Only BRUSH papers get the brush-style body; every other problem type falls through to
        // the standard body below.
        if (measureProblemConfig.getMeasureProblemType() == MeasureProblemType.BRUSH) {
            return ResponseBodyBrushFragment.newInstance(mProblemContext, measureProblemConfig, position);
        }
        // 样式2
        return ResponseBodyFragment.newInstance(mProblemContext, measureProblemConfig, position);
    }

    @Override
    @ReceiveEvents(name = "ele.measure.problem.EXAM_TIME_OUT")
    /**
     * 事件响应处理：考试时间到，弹出自动交卷窗
     */
    public void showAutoSubmitDialog() {
        // Reached both from the EXAM_TIME_OUT bus event and directly from the presenter, possibly
        // after the fragment is detached, so it bails out when not added.
        if (!isAdded()) {
            return;
        }

        FragmentManager fm = getActivity().getSupportFragmentManager();
        // A manual-submit dialog already on screen takes priority; the time-out is then only
        // logged.
        boolean isShowing = FragmentUtils.isVisible(fm, "ManualSubmitDialogFragment");
        if (isShowing) {
            Ln.e("ManualSubmitDialogFragment is visible");
            return;
        }
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return AutoSubmitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
            }
        }, "AutoSubmitDialogFragment");
    }

    @Override
    protected void onQuizPositionChange(int quizPosition) {
        super.onQuizPositionChange(quizPosition);
        // Runs the same mark sync as showTitleBar, so that the mark button follows the newly shown
        // question.
        updateQuizMark(quizPosition);
        isShowGuideDialog(quizPosition);
    }

    @Override
    public void showAnswerConflictDialog() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog problemConfirmDialog = ProblemConfirmDialog.newInstance(true, true);
                problemConfirmDialog.setOnConfirmClickListener(new OnConfirmClickListener(){
                    @Override
                    public void onClick(boolean b) {
                        // b is true for the confirm button; the presenter maps true to the remote
                        // answer and false to the local one, then restarts the flow with that
                        // choice.
                        mPresenter.onHandleAnswerConflict(b);
                    }

                    @Override
                    public boolean onBack() {
                        super.onBack();
                        // Returns true after the base handling, so the back key is reported as
                        // consumed inside the dialog.
                        return true;
                    }
                });
                problemConfirmDialog.setTitle(getActivity().getString(R.string.hyee_tip));
                problemConfirmDialog.setContent(getActivity().getString(R.string.hyee_answer_conflict));
                // The sure and cancel labels are set to the remote and local answer strings,
                // matching the presenter's mapping of the two buttons.
                problemConfirmDialog.setSureStr(getActivity().getString(R.string.hyee_answer_remote));
                problemConfirmDialog.setCancelStr(getActivity().getString(R.string.hyee_answer_local));
                return problemConfirmDialog;
            }
        }, "showAnswerConflictDialog");
    }

    private void initPresenter() {
        mPresenter = new ResponseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }

    private void updateQuizMark(int quizPosition) {
        Answer answer = mProblemContext.getUserAnswer(quizPosition);
        // Defaults to unmarked when the question has no answer yet or no mark stored; for example,
        // a question never touched shows the mark button unselected.
        Boolean mark = false;
        if (answer != null) {
            // The cast relies on the presenter having stored a Boolean under this key through
            // putSerialExpand.
            mark = (Boolean) answer.getSerialExpand("USER_ANSWER_MARK");
            if (mark == null) {
                mark = false;
            }
        }
        mTvMark.setSelected(mark);
    }

    protected void handleMarkClick() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // The view is toggled first and its new state is what the presenter gets; for example,
        // tapping an unselected mark sends true.
        mTvMark.setSelected(!mTvMark.isSelected());
        // Presenter处理
        mPresenter.handleMarkClick(mTvMark.isSelected());
        // 埋点统计：考试
        if (MeasureType.isExam(mMeasureProblemConfig.getMeasureType())) {
            // The analytics event is recorded only when the measure type is an exam.
            DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_flag");
        }
    }

    /**
     * 样式引导蒙层（已停用，仅取当前试题）
     *
     * @param quizPosition 试题position
     */
    private void isShowGuideDialog(final int quizPosition) {
        mProblemContext.getQuiz(quizPosition);
    }

    /**
     * 手动交卷
     */
    @ReceiveEvents(name = "ele.measure.problem.SUBMIT_PAPER")
    private void showManualSubmitDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // If the auto-submit dialog is already showing, the manual one is skipped and only a log
        // line is written.
        boolean isShowing = FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment");
        if (isShowing) {
            Ln.e("AutoSubmitDialogFragment is visible");
            return;
        }
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return ManualSubmitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
            }
        }, "ManualSubmitDialogFragment");
    }

}
