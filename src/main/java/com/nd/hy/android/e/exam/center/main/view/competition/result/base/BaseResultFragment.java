/*
 * Base for exam result screens. afterCreate binds the shared views in initView and then calls the
 * subclass's remoteData, which in the shown subclass fills mExamDetail. setExamEntranceStatue
 * turns a numeric exam status into the retry button's label and enabled state.
 * handleExamStatueClick maps the same codes to an action. For codes 64, 80 and 96, both consult
 * canChallenge, which allows a new attempt only inside a window after the exam's end time.
 * examResponse opens the answering page through a cmp URL built from the measure id and paper
 * location, then finishes the hosting activity.
 */
package com.nd.hy.android.e.exam.center.main.view.competition.result.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.MeasureResultConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterPlatformHelper;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseResultFragment extends BaseFragment implements
        View.OnClickListener{

    @Restore("MEASURE_RESULT_CONFIG")
    protected MeasureResultConfig mMeasureResultConfig;

    protected ExamSimpleHeader mShHeader;
    protected FrameLayout mFlRetry;
    protected TextView mTvRetry;
    protected CircularProgressBar mCpbRetryLoading;
    protected RelativeLayout mRlLoading;
    protected RelativeLayout mRlTip;
    protected TextView mTvTipContent;
    /**
     * Null until a remote load sets it. Code 32 in setExamEntranceStatue, canChallenge and
     * examResponse all dereference it, so they have to run after it is set.
     */
    protected ExamDetail mExamDetail;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views are bound before remoteData so that the load's callbacks find them ready.
        initView();
        remoteData();
    }

    protected void initView() {
        mShHeader = (ExamSimpleHeader) findView(R.id.sh_header);

        // This fragment receives the back view's clicks through the same onClick that serves the
        // retry button.
        mShHeader.bindLeftView(R.drawable.hyeec_ic_result_header_back_selector, null, this);

        mFlRetry = (FrameLayout) findView(R.id.fl_retry);
        mTvRetry = (TextView) findView(R.id.tv_exam_result_retry);
        mTvRetry.setOnClickListener(this);
        mCpbRetryLoading = (CircularProgressBar) findView(R.id.pb_exam_result_retry_loading);

        mRlLoading = (RelativeLayout) findView(R.id.rl_exam_result_loading);
        mRlTip = (RelativeLayout) findView(R.id.rl_exam_result_tip);
        mTvTipContent = (TextView) findView(R.id.tv_tip);
    }

    protected abstract void remoteData();

    protected void setExamEntranceStatue(int examStatue) {
        String examStatueString = "";
        boolean isEnable;
        switch (examStatue) {
            // can start
            case 112:
                examStatueString = getString(R.string.hyeec_start);
                isEnable = true;
                break;
            // can start again
            case 32:
                examStatueString = getString(R.string.hyeec_start_again);
                Integer examChance = mExamDetail.getExamChance();
                if (examChance != null) {
                    // The remaining-chance text is appended only when the detail reports a chance
                    // count. For example, status 32 with a chance of 2 shows the restart label
                    // followed by the chance text formatted with 2.
                    examStatueString += getString(R.string.hyeec_exam_chance_remain_again,
                            mExamDetail.getExamChance());
                }
                isEnable = true;
                break;
            // not started yet
            case 0:
                examStatueString = getString(R.string.hyeec_disabled);
                isEnable = false;
                break;
            // timed out
            case 101:
                examStatueString = getString(R.string.hyeec_statue_time_out);
                isEnable = false;
                break;
            // ended; a new challenge is possible only inside the answer window
            case 64:
            case 80:
            case 96:
                // For these codes the outcome depends on the current server time, not on the
                // status alone, so the same status can give a different label at a later call.
                if (canChallenge(mExamDetail)) {
                    isEnable = true;
                    examStatueString = getString(R.string.hyeec_start_again);
                } else {
                    examStatueString = getString(R.string.
                            hyeec_competition_prepare_challenge_finished);
                    isEnable = false;
                }
                break;
            // submitted, mark not published
            case 16:
                examStatueString = getString(R.string.hyeec_submit_no_mark);
                isEnable = false;
                break;
            // Unrecognised codes show an error label but leave the button enabled. A click then
            // falls to the default branch of handleExamStatueClick.
            default:
                examStatueString = getString(R.string.hyeec_statue_error);
                isEnable = true;
                break;

        }
        mTvRetry.setText(examStatueString);
        mTvRetry.setOnClickListener(this);
        mTvRetry.setEnabled(isEnable);
    }

    /**
     * Compares times in whole seconds. Server time and the parsed end time are divided by 1000,
     * while getEndAnswerTime is added unchanged and so is used as seconds. Example: with an end of
     * 1000 s and an answer time of 600, the result is true from 1000 through 1599 and false before
     * 1000 or from 1600 on.
     */
    private boolean canChallenge(ExamDetail examDetail) {
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        long endTime = DateUtil.formatLong(examDetail.getEndTime()) / 1000;
        long endAnswerTime = examDetail.getEndAnswerTime();

        return currentTime >= endTime && currentTime < endTime + endAnswerTime;
    }

    protected void handleExamStatueClick(ExamDetail examDetail) {
        int examStatue = examDetail.getStatus();
        switch (examStatue) {
            // Codes 112 and 32 go straight to the answering page, matching the states that
            // setExamEntranceStatue enables.
            case 112:
            case 32:
                examResponse();
                break;
            case 64:
            case 80:
            case 96:
                // This is checked again at click time because the window may have closed after the
                // label was drawn. If it has, the click does nothing.
                if (canChallenge(mExamDetail)) {
                    examResponse();
                }
                break;
            // Any other code, including 0, 101 and 16 whose button is disabled, only shows the
            // status error message.
            default:
                showMessage(R.string.hyeec_statue_error);
                break;
        }
    }


    protected void examResponse() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", mMeasureResultConfig.getMeasureId());
        paramMap.put("paper_location", String.valueOf(mExamDetail.getPaperLocation()));
        // Tells the answering page which cmp page to open for results afterwards.
        paramMap.put("result_page_cmp", "cmp://com.nd.elearning.exam-center/exam_result");
        String baseUrl = ExamCenterPlatformHelper.getInstance().getExamCmpPagHost()
                + "exam_response";

        // CmpUtils.montageCmpParam adds the three parameters to the base URL built from the
        // platform helper's cmp host before AppFactory opens it.
        String destUrl = CmpUtils.montageCmpParam(baseUrl, paramMap);
        AppFactory.instance().goPage(getContext(), destUrl);
        // Finishing removes the result activity, so leaving the answering page does not come back
        // to this stale result.
        getActivity().finish();
    }
}
