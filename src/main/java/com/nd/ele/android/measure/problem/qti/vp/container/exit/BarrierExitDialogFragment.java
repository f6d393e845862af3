/*
 * Shows the exit confirmation for a barrier exam: quitting finishes the hosting activity after a
 * short delay, while continuing only dismisses the dialog. The message counts unsubmitted quizzes
 * from the restored ProblemContext and colors that number, and falls back to a plain exit tip when
 * none are left. The context and config arrive as serializable arguments built by newInstance and
 * are read back through the @Restore fields.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 关卡考试退出的二次确认弹窗，继续闯关 （继续考试）
 */
public class BarrierExitDialogFragment extends BasePbmDialogFragment {
    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;

    /**
     * Filled from the arguments under the same keys newInstance writes.
     */
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mLlConfirm = (LinearLayout) findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);
        mTvConfirmTitle.setText(R.string.hyee_exit_barrier_title);
        mTvConfirmContent.setText(getExitContent());
        mTvConfirmCancel.setText(R.string.hyee_quit);
        mTvConfirmSure.setText(R.string.hyee_continue_response);
        // The cancel-side button is relabeled as quit and leaves the exam; the confirm-side button
        // keeps the user in it.
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private SpannableString getExitContent() {
        int totalCount = mProblemContext.getQuizTotalCount();
        // The unsubmitted count is total minus submitted; zero or less picks the plain tip.
        int unSubmitCount = totalCount - mProblemContext.getSubmitCount();
        SpannableString s;
        if (unSubmitCount > 0) {
            String srcStr = AppContextUtil.getString(R.string.hyee_exit_barrier_undo_tip, unSubmitCount);
            // The span start is found in the unformatted template, which relies on the text before
            // the placeholder being the same after formatting. If the placeholder sits at index 10
            // and 12 quizzes are left, characters 10 to 12 are colored, covering the two digits.
            int startPosition = AppContextUtil.getString(R.string.hyee_exit_barrier_undo_tip).indexOf("%1$d");
            s = new SpannableString(srcStr);
            s.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_undo_count)),
                    startPosition, startPosition + String.valueOf(unSubmitCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            s = new SpannableString(AppContextUtil.getString(R.string.hyee_exercise_exit_tip));
        }
        return s;
    }

    private void exit() {
        // Finishes the activity 150 ms later, and returns early if by then the fragment is
        // detached or has no activity.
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
        return (DialogFragment) FragmentBuilder.create(new BarrierExitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }
}
