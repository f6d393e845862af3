/*
 * Asks the user to confirm before submitting, showing how many questions are still unanswered,
 * with that count in a highlight colour. Nothing is sent until the sure button is pressed; that
 * click starts the presenter, which swaps the confirm panel for the loading spinner. On success it
 * goes straight to the result screen, and on failure the base dialog shows the message and closes.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class ManualSubmitDialogFragment extends BaseSubmitDialogFragment {
    /** Member Variable Begin */
    public static final String TAG = "ManualSubmitDialogFragment";

    /** Member Variable End */

    /** Constructed Method Begin */
    public ManualSubmitDialogFragment() {
    }

    /** Constructed Method End */

    /** Instance Method Begin */
    public static DialogFragment newInstance(ProblemContext problemContext,
            MeasureProblemConfig measureProblemConfig) {
        return (DialogFragment) FragmentBuilder.create(new ManualSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvConfirmTitle.setText(R.string.hyee_submit);
        mTvConfirmContent.setText(getContent());
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a new submit chain; once the chain is running, the loading
                // indicator hides the confirm panel, so the button cannot be pressed again
                // meanwhile.
                mPresenter.start();
            }
        });
    }

    /** Instance Method End */

    /** Overrides Method Begin */
    @Override
    public void onSubmitSuccess(UserExam userExam) {
        // No confirm step follows success here, because the user already confirmed before the
        // submit.
        submitSuccessAndExit(userExam);
    }



    /** Overrides Method End */

    private SpannableString getContent() {
        int totalCount = mProblemContext.getQuizTotalCount();
        int doneCount = mProblemContext.getDoneCount();
        SpannableString spannableString;
        // The undone count is total minus done; zero or a negative value falls through to the
        // all-done text.
        int undoCount = totalCount - doneCount;
        if (undoCount > 0) {
            String content = AppContextUtil.getString(R.string.hyee_submit_done, undoCount);
            spannableString = new SpannableString(content);
            // The span starts at the placeholder's index in the raw template, which is also its
            // index in the formatted text because only the placeholder is replaced. Its length is
            // the digit count, so with the placeholder at index 3 and 12 questions undone, the
            // span covers 3 to 5.
            int startPosition = AppContextUtil.getString(R.string.hyee_submit_done).indexOf("%1$d");
            spannableString.setSpan(new ForegroundColorSpan(
                            AppContextUtil.getColor(R.color.hyee_undo_count)),
                    startPosition, startPosition + String.valueOf(undoCount).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(AppContextUtil.getString
                    (R.string.hyee_submit_all_done));
        }
        return spannableString;
    }
}
