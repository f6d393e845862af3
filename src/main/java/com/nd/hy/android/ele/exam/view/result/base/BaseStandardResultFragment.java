/*
 * Shows a finished exam's result page on top of BaseResultFragment. initView binds the score,
 * pass-status, analysis and leaderboard views and routes their clicks to onClick. refreshView
 * fills them from an ExamDetail, and showErrorTip swaps the content for a tappable error tip.
 * setExamScore picks one of three layouts by the paper's question type: subjective only, objective
 * only, or mixed, where subclasses supply the pass badge through showPassStatus. Clicks open the
 * analysis page by a cmp link, open the ranking list, load the data again, or hand the exam
 * entrance to the base class.
 */
package com.nd.hy.android.ele.exam.view.result.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.data.utils.DateUtil;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.view.ranking.ExamRankingListActivity;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseStandardResultFragment extends BaseResultFragment {

    /**
     * All of these views are looked up in initView and cannot be used before it runs.
     */
    protected LinearLayout      mLlMainContainer;
    protected LinearLayout      mLlBestScoreContainer;
    protected RelativeLayout    mRlScoreNoSub;
    protected TextView          mTvScoreNoSub;
    protected TextView          mTvBestTime;
    protected TextView          mTvCorrectCount;
    protected TextView          mTvPassStatus;
    protected RelativeLayout    mRlSubScoreContainer;
    protected RelativeLayout    mRlSubObjContainer;
    protected TextView          mTvObjScore;
    protected RelativeLayout    mRlSubSubContainer;
    protected TextView          mTvSubScore;
    protected View              mVerDivider;
    protected TextView          mTvNoSubScore;
    protected TextView          mTvSubScoreLabel;
    protected TextView          mTvSubPassStatus;
    protected RelativeLayout    mRlCheckContainer;
    protected RelativeLayout    mRlRankContainer;

    @Override
    protected void initView() {
        // Runs the base set-up first; mRlTip, which this class does not look up, gets its listener
        // at the end.
        super.initView();
        mRlScoreNoSub = findView(R.id.rl_exam_result_score_no_sub);
        mLlBestScoreContainer = findView(R.id.ll_exam_result_best_score);
        mTvScoreNoSub = findView(R.id.tv_exam_result_score);
        mTvBestTime = findView(R.id.tv_exam_result_best_time);
        mTvPassStatus = findView(R.id.tv_exam_result_pass_status);
        mTvCorrectCount = findView(R.id.tv_correct_count);

        mRlSubScoreContainer = findView(R.id.rl_exam_result_score_with_sub);
        mTvObjScore = findView(R.id.tv_exam_result_obj_score);
        mTvSubScore = findView(R.id.tv_exam_result_sub_score);
        mTvSubScoreLabel = findView(R.id.tv_exam_result_sub_score_label);
        mTvNoSubScore = findView(R.id.tv_exam_result_no_sub_score);
        mTvSubPassStatus = findView(R.id.tv_exam_result_sub_pass_status);
        mRlSubObjContainer = findView(R.id.rl_sub_obj_container);
        mRlSubSubContainer = findView(R.id.rl_sub_sub_container);
        mVerDivider = findView(R.id.vertical_divider);

        mLlMainContainer = findView(R.id.ll_exam_result_main);
        mRlCheckContainer = findView(R.id.rl_exam_result_check);
        // Analysis, leaderboard and error-tip clicks all go to this fragment's onClick, which
        // tells them apart by view id.
        mRlCheckContainer.setOnClickListener(this);
        mRlRankContainer = findView(R.id.rl_exam_result_leaderboard);
        mRlRankContainer.setOnClickListener(this);
        mRlTip.setOnClickListener(this);
    }

    protected void showErrorTip(String msg) {
        // Hides both the result content and the spinner so only the tip shows; tapping the tip
        // loads again through onClick.
        mLlMainContainer.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mRlTip.setVisibility(View.VISIBLE);
        mTvTipContent.setText(msg);
        // The second argument is the top drawable, so the error icon sits above the message text.
        mTvTipContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyee_ic_error, 0, 0);
    }

    protected void refreshView(ExamDetail examDetail) {
        mShHeader.setCenterText(examDetail.getName());
        mRlRankContainer.setVisibility(examDetail.isRankingAble() ? View.VISIBLE : View.GONE);
        Integer examChance = mExamDetail.getExamChance();
        // A null chance count leaves the retry button visible; only a count of 0 or less hides it.
        if (examChance != null && examChance <= 0) {
            // 考试机会为0时不显示按钮
             mFlRetry.setVisibility(View.GONE);
        } else {
            mFlRetry.setVisibility(View.VISIBLE);
            // Passes the exam status on to the base class for the entrance button.
            setExamEntranceStatue(examDetail.getStatus());
        }
        if (examDetail.isAnalysisAllowed()) {
            mRlCheckContainer.setVisibility(View.VISIBLE);
        } else {
            mRlCheckContainer.setVisibility(View.GONE);
        }
        setExamScore(examDetail);
    }

    protected void setExamScore(ExamDetail examDetail) {
        UserExamData userExamData = examDetail.getUserExamData();
        // Nothing is filled in when there is no user record or no start time; the views keep the
        // state the layout gave them.
        if (userExamData == null || TextUtils.isEmpty(userExamData.getStartTime())) {
            return;
        }
        mTvCorrectCount.setVisibility(View.VISIBLE);
        // Rates under 0.1 print as 0; others keep one decimal, for example 85.67 gives 85.7.
        float rate = userExamData.getCorrectRate();
        String correctRate;
        if (rate < 0.1) {
            correctRate = "0";
        } else {
            DecimalFormat fmt = new DecimalFormat("#.0");
            correctRate = fmt.format(rate);
        }
        // The string takes the correct count, the question count and the rate, in that order.
        mTvCorrectCount.setText(getString(R.string.hyee_correct_count, userExamData.getCorrectCount(), userExamData.getQuestionCount(),
                correctRate));
        // Types 0 and 1 use the single-score layout; any other value, including 3, falls to the
        // split layout.
        int paperQuestionType = userExamData.getPaperQuestionType();
        if (paperQuestionType == 0) {
            // 纯主观试卷仅显示正确率，答题时间，状态与最优分固定为以下
            mRlScoreNoSub.setVisibility(View.VISIBLE);
            mLlBestScoreContainer.setVisibility(View.GONE);
            mTvPassStatus.setVisibility(View.GONE);
            // Size 15 is in scaled pixels, the TextView default unit; the time slot shows the
            // wait-for-marking text instead of a duration.
            mTvBestTime.setTextSize(15);
            mTvBestTime.setText(R.string.hyee_exam_status_wait_for_mark);
        } else if (paperQuestionType == 1) {
            // 纯客观显示最优分，答题时间，通过状态，固定显示正确率
            mRlScoreNoSub.setVisibility(View.VISIBLE);
            mRlSubScoreContainer.setVisibility(View.GONE);
            mTvScoreNoSub.setText(NumberUtil.decimalFormatScore(userExamData.getScore(), 1));
            // Time used is the gap between the parsed submit and start times divided by 1000, the
            // value then compared with getDuration.
            long examUseTime = (DateUtil.formatLong(userExamData.getSubmitTime()) - DateUtil.formatLong(userExamData
                    .getStartTime())) / 1000;
            // A duration of 0 or less leaves the time uncapped; with a limit of 1800, a gap of
            // 1900 shows 1800.
            if (examDetail.getDuration() > 0 && examUseTime > examDetail.getDuration()) {
                // 如果考试设定了时间，当答题时间大于设定时间时，以设定时间为标准
                examUseTime = examDetail.getDuration();
            }
            mTvBestTime.setText(ExamBusinessUtil.formatRemainTime(getActivity(), examUseTime));
            mTvPassStatus.setVisibility(View.VISIBLE);
            // Reaching the passing score exactly counts as a pass: 60 against 60 shows the passed
            // badge.
            if (userExamData.getScore() >= examDetail.getPassingScore()) {
                mTvPassStatus.setText(R.string.hyee_exam_pass);
                mTvPassStatus.setBackgroundResource(R.drawable.hyee_test_icon_passed);
            } else {
                mTvPassStatus.setText(R.string.hyee_exam_fail);
                mTvPassStatus.setBackgroundResource(R.drawable.hyee_test_icon_failed);
            }
        } else {
            mRlScoreNoSub.setVisibility(View.GONE);
            mRlSubScoreContainer.setVisibility(View.VISIBLE);
            // Only type 3 shows the objective score and divider beside the subjective one; other
            // types show the subjective part alone.
            if (paperQuestionType == 3) {
                mRlSubObjContainer.setVisibility(View.VISIBLE);
                mVerDivider.setVisibility(View.VISIBLE);
                mTvObjScore.setText(NumberUtil.decimalFormatScore(userExamData.getObjectScore(), 1));
            } else {
                mRlSubObjContainer.setVisibility(View.GONE);
                mVerDivider.setVisibility(View.GONE);
            }
            // Statuses 32 and 96 show the subjective score and let the subclass draw the pass
            // badge, while 16 and 80 show the placeholder and hide the badge. Any other status
            // leaves these views as they were.
            if (examDetail.getStatus() == 32
                || examDetail.getStatus() == 96) {
                mTvNoSubScore.setVisibility(View.GONE);
                mTvSubScore.setVisibility(View.VISIBLE);
                mTvSubScoreLabel.setVisibility(View.VISIBLE);
                mTvSubScore.setText(NumberUtil.decimalFormatScore(userExamData.getSubjectScore(), 1));
                showPassStatus(examDetail, userExamData);
            } else if (examDetail.getStatus() == 16
                || examDetail.getStatus() == 80) {
                // 主观只显示 --
                mTvNoSubScore.setVisibility(View.VISIBLE);
                mTvSubScore.setVisibility(View.GONE);
                mTvSubScoreLabel.setVisibility(View.GONE);
                mTvSubPassStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that follows the previous one too closely, so one double tap cannot open a
        // page twice.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_header_left) {
            getActivity().finish();
        } else if (id == R.id.rl_exam_result_check) {
            // 跳转解析，传递exam_id和session_id
            if (!NetStateManager.onNet2()) {
                // Without a network only a message shows and no page opens.
                showMessage(R.string.hyee_network_error);
            } else {
                examAnalyse();
            }
        } else if (id == R.id.rl_exam_result_tip) {
            // Swaps the tip for the spinner, then asks for the data again through remoteData.
            mRlLoading.setVisibility(View.VISIBLE);
            mRlTip.setVisibility(View.GONE);
            remoteData();
        } else if (id == R.id.tv_exam_result_retry) {
            // The retry button's click goes to the base class with the current exam.
            handleExamStatueClick(mExamDetail);
        } else if (id == R.id.rl_exam_result_leaderboard) {
            // When isAnswerAfterExamEnd is true, the ranking opens for this session with type "2";
            // otherwise no session id is passed and the type is "1".
            if (mExamDetail.isAnswerAfterExamEnd()) {
                ExamRankingListActivity.launch(getContext(), mMeasureResultConfig.getMeasureId(), mExamDetail.getSessionId(), "2",
                        mMeasureResultConfig.getMeasureType());
            } else {
                ExamRankingListActivity.launch(getContext(), mMeasureResultConfig.getMeasureId(), null, "1",
                        mMeasureResultConfig.getMeasureType());
            }
        }
    }

    /**
     * Sets the pass badge in the mixed layout; setExamScore calls it only for status 32 or 96.
     */
    protected abstract void showPassStatus(ExamDetail examDetail, UserExamData userExamData);

    /**
     * @des 考试结果分析，传递exam_id、session_id和paper_location
     */
    protected void examAnalyse() {
        // Parameters are the measure id as exam_id, the session id and the paper location as a
        // string. CmpUtils joins them onto the exam_analyse cmp address and AppFactory opens that
        // page.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", mMeasureResultConfig.getMeasureId());
        paramMap.put("session_id", mExamDetail.getSessionId());
        paramMap.put("paper_location", String.valueOf(mExamDetail.getPaperLocation()));
        String url = "cmp://com.nd.hy.e-exam/exam_analyse";
        url = CmpUtils.montageCmpParam(url, paramMap);
        AppFactory.instance().goPage(getContext(), url);
    }
}
