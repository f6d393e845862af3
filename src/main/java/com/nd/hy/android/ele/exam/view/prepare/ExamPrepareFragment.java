/*
 * Drives an exam preparation screen. It syncs a server clock, then shows the exam's details, the
 * user's best or last result, and one action button whose label and enabled state follow the
 * enrollment type, the enrollment state and the exam status. remoteData sets up the shared
 * ExamServerTimeUtils clock and, once it is ready, fetches the detail. That detail is drawn by
 * refreshView, which calls setScoreStatus and then setEnrollStatue, and setEnrollStatue ends in
 * setEntranceStatue. Before the begin time a CountDownTimer ticks into timeout, which writes the
 * remaining time on the button and reloads when it reaches zero. Button clicks go through
 * handleExamStatueClick to enrolling, preparing, continuing or starting, and answering is handed
 * to MeasureProblemProvider.
 */
package com.nd.hy.android.ele.exam.view.prepare;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.config.MeasureConfig;
import com.nd.hy.android.ele.exam.data.model.EnrollInfo;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.data.utils.DateUtil;
import com.nd.hy.android.ele.exam.extra.data.model.ExamCandidate;
import com.nd.hy.android.ele.exam.extra.data.model.ExamCandidateCreate;
import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.hy.android.ele.exam.problem.time.GetTimeable;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.utils.TimeUtil;
import com.nd.hy.android.ele.exam.view.ranking.ExamRankingListActivity;
import com.nd.hy.android.ele.exam.view.result.MeasureResultActivity;
import com.nd.hy.android.ele.exam.view.score.ExamScoreListActivity;
import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.nd.hy.android.problem.extras.timer.CountDownTimer;
import com.nd.hy.android.problem.extras.timer.TimerChange;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import rx.functions.Action1;

/**
 * 考试准备页
 */
public class ExamPrepareFragment extends BasePrepareFragment implements TimerChange {

    public static final String TAG = ExamPrepareFragment.class.getName();
    private LinearLayout mLlDesc;
    private TextView mTvDescContent;
    private TextView mTvBestScoreTitle;
    private TextView mTvScoreStatus;
    private TextView mTvBestTime;
    private TextView mTvPassStatus;
    private TextView mTvEnrollOpinion;
    private TextView mTvQuestionCount;
    private LinearLayout mLlPassScore;
    private TextView mTvPassScore;
    private LinearLayout mLlExamDuration;
    private TextView mTvExamDuration;
    private TextView mTvEndTimeTitle;
    private TextView mTvEndTime;
    private LinearLayout mLlEndTime;
    /**
     * Created only in startCountDownTimer and set back to null in onDetach. timeout ignores ticks
     * while it is null, so a tick that arrives after detach writes nothing to the view.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * The config is stored under the "MEASURE_CONFIG" key of the fragment arguments. initData
     * later reads its measure id through mMeasureConfig.
     */
    public static ExamPrepareFragment newInstance(MeasureConfig measureConfig) {

        return (ExamPrepareFragment) FragmentBuilder.create(new ExamPrepareFragment())
                .putSerializable("MEASURE_CONFIG", measureConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_exam_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Copies the measure id into the shared field that the enroll, ranking and score calls
        // below use.
        mMeasureId = mMeasureConfig.getMeasureId();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvBestScoreTitle = findView(R.id.tv_best_score_title);
        mTvScoreStatus = findView(R.id.tv_score_status);
        mTvBestTime = findView(R.id.tv_best_time);
        mTvPassStatus = findView(R.id.tv_exam_pass_status);
        mTvEnrollOpinion = findView(R.id.tv_enroll_opinion);
        mTvQuestionCount = findView(R.id.tv_question_count);
        mLlPassScore = findView(R.id.ll_pass_score);
        mTvPassScore = findView(R.id.tv_pass_score);
        mLlExamDuration = findView(R.id.ll_exam_duration);
        mTvExamDuration = findView(R.id.tv_exam_duration);
        mTvEndTimeTitle = findView(R.id.tv_exam_end_time_title);
        mTvEndTime = findView(R.id.tv_exam_end_time);
        mLlEndTime = findView(R.id.ll_exam_end_time);
        mLlDesc = findView(R.id.ll_exam_description);
        mTvDescContent = findView(R.id.tv_description_content);
    }

    @Override
    protected void refreshView(ExamDetail examDetail) {
        // mMeasureType must be set first, because the custom-exam checks below and setScoreStatus
        // both read it.
        mMeasureType = transformMeasureType(examDetail.getSubType());
        mShHeader.setCenterText(examDetail.getName());
        // 题目数量
        mTvQuestionCount.setText(getString(R.string.hyee_question_count, examDetail.getQuestionCount()));
        // 自测不显示总分与及格分
        if (mMeasureType == MeasureType.EXAM_CUSTOM) {
            mLlPassScore.setVisibility(View.GONE);
        } else {
            // Joins two resource strings with three spaces: the total score to one decimal place,
            // then the passing score as given.
            String passStatus = getString(R.string.hyee_total_score, NumberUtil.decimalFormatScore(examDetail.getTotalScore(), 1)) +
                    "   " + getString(R.string.hyee_pass_score, examDetail.getPassingScore());
            mTvPassScore.setText(passStatus);
        }
        // 描述
        if (!TextUtils.isEmpty(examDetail.getDescription())) {
            mLlDesc.setVisibility(View.VISIBLE);
            // Renders the description as HTML with tappable images. A null or empty description
            // hides the whole block instead.
            HtmlTextHelper.setHtmlTextAndImageLightBox(mTvDescContent, 0, examDetail.getDescription(), getActivity());
        } else {
            mLlDesc.setVisibility(View.GONE);
        }
        // 自测没有排行
        boolean rankingAble = mMeasureType != MeasureType.EXAM_CUSTOM && examDetail.isRankingAble();
        mTvRanking.setVisibility(rankingAble ? View.VISIBLE : View.GONE);
        mTvHistoryScore.setVisibility(examDetail.isHistoryAble() ? View.VISIBLE : View.GONE);
        // 考试时长
        if (examDetail.getDuration() <= 0) {
            mLlExamDuration.setVisibility(View.GONE);
        } else {
            mLlExamDuration.setVisibility(View.VISIBLE);
            // Duration is held in seconds and shown in whole minutes by integer division. For
            // example, 5400 becomes 90 and 150 becomes 2.
            mTvExamDuration.setText(getString(R.string.hyee_duration, examDetail.getDuration() / 60));
        }
        // 开考时间

        if (examDetail.getStatus() == 1) {
            mLlEndTime.setVisibility(View.VISIBLE);
            mTvEndTimeTitle.setText(R.string.hyee_exam_start_time_label);
            mTvEndTime.setText(TimeUtil.isoToDateString(examDetail.getBeginTime()));
        } else {
            if (TextUtils.isEmpty(examDetail.getEndTime())) {
                mLlEndTime.setVisibility(View.GONE);
            } else {

                mLlEndTime.setVisibility(View.VISIBLE);
                if (mExamDetail.isAnswerAfterExamEnd()) {
                    mTvEndTimeTitle.setText(R.string.hyee_exam_challenge_end_time_label);
                    // When answering is allowed after the exam ends, the shown deadline is the
                    // parsed end time plus getEndAnswerTime, and it is labelled as the challenge
                    // end time.
                    mTvEndTime.setText(TimeUtil.isoToDateString(TimeUtil.formatLong(examDetail.getEndTime()) + examDetail.getEndAnswerTime()));
                } else {
                    mTvEndTimeTitle.setText(R.string.hyee_exam_end_time_label);
                    mTvEndTime.setText(TimeUtil.isoToDateString(examDetail.getEndTime()));
                }
            }
        }
        // Score first, then enrollment. The enrollment step sets the action button, and for most
        // states it also starts or stops the countdown.
        setScoreStatus(examDetail);
        setEnrollStatue(examDetail);
    }

    @Override
    protected void remoteData() {

        // 初始服务器时间管理
        if (!ExamServerTimeUtils.isHasInit()) {
            // The clock helper is set up once for the process. Its time source is the problem
            // service's server date.
            ExamServerTimeUtils.init(getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return getDataLayer().getProblemService().getServerDate();
                }
            });
        }


        // 获取服务器准确时间
        if (!ExamServerTimeUtils.isTimerReady()) {
            // Without a ready server clock, the begin-time and finish-time checks below cannot be
            // judged. So the detail is fetched only after a successful query.
            ExamServerTimeUtils.QueryTimeTask queryTimeTask = new ExamServerTimeUtils.QueryTimeTask(
                    new ExamServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                        @Override
                        public void onDoSuccess(Long result) {
                            // A result of zero or less counts as a failed sync. The detail is then
                            // not fetched, and only the sync failure message is shown.
                            if (result > 0) {
                                getExamDetail();
                            } else {
                                showMessage(R.string.hyee_str_tips_synctime_fails);
                            }
                        }

                        @Override
                        public void onDoFail(Throwable e) {
                            showMessage(R.string.hyee_str_tips_synctime_fails);
                            e.printStackTrace();
                            // On failure an already loaded detail gets its button state recomputed
                            // again, using whatever time the clock helper now reports.
                            if (mExamDetail != null) {
                                setEnrollStatue(mExamDetail);
                            }
                        }
                    }
            );
            queryTimeTask.execute();
        } else {
            getExamDetail();
        }
    }

    /**
     * Only subType 1 maps to the custom self-test type. Any other value, such as 3, is treated as
     * a normal exam.
     */
    private MeasureType transformMeasureType(int subType) {
        return subType == 1 ? MeasureType.EXAM_CUSTOM : MeasureType.EXAM;
    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stopping and nulling the timer here keeps later ticks from touching the detached view
        // through timeout.
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared server-time helper when this fragment is destroyed.
        ExamServerTimeUtils.onDestroy();
    }

    /**
     * 倒计时
     */
    @Override
    public void timeout(long totalCountTime, String interval) {
        // The null check skips ticks once the timer has been cleared by onDetach.
        if (mCountDownTimer != null) {
            mTvExamStatue.setText(getString(R.string.hyee_waiting_second, ExamBusinessUtil.formatRemainTime(getActivity(), totalCountTime)));
            // At zero, startCountDownTimer sees that the begin time has passed, shows the loading
            // state and refetches the detail, so the button moves on to its next state.
            if (totalCountTime <= 0) {
                startCountDownTimer();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id within the FastClickUtil window are dropped.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }

        int vid = v.getId();

        if (vid == R.id.tv_header_left) {
            getActivity().finish();
        } else if (vid == R.id.tv_exam_statue) {
            handleExamStatueClick(mExamDetail);
        } else if (vid == R.id.tv_ranking) {
            ExamRankingListActivity.launch(getActivity(), mMeasureId, mMeasureType);
        } else if (vid == R.id.tv_history_score) {
            // Offline exams cannot show score history, so only a message appears.
            if (mExamDetail.isOfflineExam()) {
                showMessage(R.string.hyee_offine_exam_nonsupport_view_socre);
            } else {
                ExamScoreListActivity.launch(getActivity(), mExamDetail, mMeasureType, mMeasureConfig.getCustomData());
            }
        } else if (vid == R.id.rl_tip) {
            // Tapping the error tip swaps it for the loading view and retries the detail fetch
            // directly, without rechecking the server clock.
            mRlLoading.setVisibility(View.VISIBLE);
            mRlTip.setVisibility(View.GONE);
            getExamDetail();
        }
    }

    @Override
    protected void beforeStartExam() {
        startExamV2();
    }

    /**
     * 重答考试
     */
    @Override
    protected void startProblem() {
        // The analytics event fires only when the detail carries a session id. The response type
        // is NORMAL_RESPONSE either way.
        if (!TextUtils.isEmpty(mExamDetail.getSessionId())) {
            DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_again");
        }
        enterProblem(MeasureProblemType.NORMAL_RESPONSE);
    }

    @Override
    protected void continueProblem() {
        // A finish time of 0 means no deadline here. A negative parsed value, or a server time of
        // 0 or less, is reported as a status error instead.
        long finishTime = DateUtil.formatLong(mExamDetail.getUserExamData().getFinishTime());
        long currentTime = ExamServerTimeUtils.getServerTimeMillis();
        if (finishTime >= 0 && currentTime > 0) {
            // Example: finishTime 5000 with currentTime 4000 continues answering. With currentTime
            // 6000 the button becomes "finished current" and is disabled.
            boolean isInFinishTime = finishTime == 0 || currentTime < finishTime;
            if (isInFinishTime) {
                enterProblem(MeasureProblemType.CONTINUE_RESPONSE);
            } else {
                mCpbExamStatueLoading.setVisibility(View.GONE);
                mTvExamStatue.setText(R.string.hyee_finished_current);
                mTvExamStatue.setEnabled(false);
            }
        } else {
            showMessage(getString(R.string.hyee_statue_error));
        }
    }


    private void enterProblem(MeasureProblemType measureProblemType) {
        // This base-class flag is raised before leaving for the answering screen.
        mIsRefreshDataOnResume = true;
        // A configured PASS_BARRIER type always wins over the requested type. Otherwise
        // NORMAL_RESPONSE or CONTINUE_RESPONSE is passed through.
        MeasureProblemType type = mMeasureConfig.getMeasureProblemType() == MeasureProblemType.PASS_BARRIER
                ? MeasureProblemType.PASS_BARRIER : measureProblemType;
        MeasureProblemConfig problemConfig = MeasureProblemConfigHelper.create(mExamDetail, mMeasureType, type, mMeasureConfig.getCustomData(), MeasureResultActivity.class);
        MeasureProblemProvider.responseExam(getActivity(), problemConfig);
    }

    @Override
    protected void showStatueLoading() {
        super.showStatueLoading();
        // Pausing keeps countdown ticks from overwriting the button text while the loading state
        // is shown.
        if (mCountDownTimer != null) {
            mCountDownTimer.pause();
        }
    }

    @Override
    protected void setEntranceStatue(int statue) {

        // Before the begin time, the button is disabled whatever the status is, and it shows the
        // countdown from timeout or a start date.
        if (DateUtil.formatLong(mExamDetail.getBeginTime()) > ExamServerTimeUtils.getServerTimeMillis()) {
            // 在开始时间前
            startCountDownTimer();
            mTvExamStatue.setEnabled(false);

        } else {

            if (mCountDownTimer != null) {
                // Past the begin time, any running countdown is stopped, and the text is then
                // chosen from the status code.
                mCountDownTimer.stop();
            }
            // Status codes with no case below keep the empty text and a disabled button.
            String examStatueString = "";
            boolean isEnable = false;
            Integer examChance = mExamDetail.getExamChance();
            switch (statue) {
                case 0:
                    examStatueString = getString(R.string.hyee_disabled);
                    showExamDisableDialog();
                    break;
                case 1:
                    // 等待开始考试，开始倒计时
                    startCountDownTimer();
                    break;
                case 4:
                    // 考试已开始
                    if (mExamDetail.getSubType() == 3) {
                        if (mExamDetail.isAnswerAfterExamEnd()) {
                            examStatueString = getString(R.string.hyee_exam_challenge);
                        } else {
                            examStatueString = getString(R.string.hyee_exam_join_race);
                        }
                    } else {
                        examStatueString = getString(R.string.hyee_start);
                    }
                    // A null chance count means no limit, so the button is enabled with the plain
                    // label. For example, 2 remaining chances append the remaining-count string,
                    // and 0 or less replaces the label with "finished" and disables the button.
                    if (examChance == null) {
                        isEnable = true;
                        break;
                    }
                    if (examChance > 0) {
                        examStatueString += getString(R.string.hyee_exam_chance_remain, examChance);
                        isEnable = true;
                    } else {
                        examStatueString = getString(R.string.hyee_finished);
                    }
                    break;
                case 8:
                    // 继续考试
                    UserExamData userExamData = mExamDetail.getUserExamData();
                    long finishTime = DateUtil.formatLong(userExamData.getFinishTime());
                    // Unlike continueProblem, a parsed finish time of 0 or below counts as still
                    // open here, and a finish time equal to the server time is still allowed.
                    boolean isInFinishTime = finishTime <= 0 || finishTime >= ExamServerTimeUtils.getServerTimeMillis();
                    if (isInFinishTime) {
                        examStatueString = getString(R.string.hyee_continue);
                        isEnable = true;
                    } else {
                        examStatueString = getString(R.string.hyee_finished_current);
                        isEnable = false;
                    }
                    break;
                case 16:
                case 80:
                    // 考试结束，阅卷中
                    examStatueString = getString(R.string.hyee_submit_no_mark);
                    break;
                case 101:
                    // 交卷超时
                    examStatueString = getString(R.string.hyee_statue_time_out);
                    break;
                case 64:
                case 96:
                    // 已考完试
                    examStatueString = getString(R.string.hyee_finished);
                    break;
                case 32:
                    // 待重考
                    examStatueString = getString(R.string.hyee_start_again);
                    if (examChance == null) {
                        isEnable = true;
                        break;
                    }
                    if (examChance > 0) {
                        examStatueString += getString(R.string.hyee_exam_chance_remain_again, examChance);
                        isEnable = true;
                    } else {
                        examStatueString = getString(R.string.hyee_finished);
                    }
                    break;
                case 112:
                    //可参加考试
                    examStatueString = getString(R.string.hyee_start);
                    isEnable = true;
                    break;
            }

            // For status 1 the text is left alone, so the countdown text written by timeout or
            // startCountDownTimer stays visible.
            if (statue != 1) {
                mTvExamStatue.setText(examStatueString);
            }
            mTvExamStatue.setOnClickListener(this);
            mTvExamStatue.setEnabled(isEnable);
        }

    }

    /**
     * 成绩设置
     */
    private void setScoreStatus(ExamDetail examDetail) {
        UserExamData maxUserExamData = examDetail.getMaxUserExamData();
        UserExamData preUserExamData = examDetail.getUserExamData();
        // A custom self-test shows the last attempt's result code rather than a best score, with
        // no time or pass badge.
        if (mMeasureType == MeasureType.EXAM_CUSTOM) {
            mTvBestTime.setVisibility(View.GONE);
            mTvBestScoreTitle.setVisibility(View.VISIBLE);
            mTvBestScoreTitle.setText(R.string.hyee_last_result);
            String resultCode = preUserExamData.getResultCode();
            if (!TextUtils.isEmpty(resultCode)) {
                mTvScoreStatus.setText(resultCode);
                // A present result code is enlarged to 18 (sp by TextView default units).
                // Otherwise the "uncounted" text is shown at full opacity.
                mTvScoreStatus.setTextSize(18);
            } else {
                mTvScoreStatus.setText(getString(R.string.hyee_exam_status_uncounted));
                mTvScoreStatus.setAlpha(1);
            }
        } else if (maxUserExamData != null && !TextUtils.isEmpty(maxUserExamData.getMarkTime())) {
            mTvBestScoreTitle.setVisibility(View.VISIBLE);
            mTvBestTime.setVisibility(View.VISIBLE);
            float finalScore = 0;
            // Case 3 has no break, so it adds the object score and then falls into case 2 to add
            // the subject score. For example, 60 and 25 give 85. Case 2 uses the subject score
            // alone, case 1 the object score alone, and other types use getScore.
            switch (maxUserExamData.getPaperQuestionType()) {
                case 3:
                    finalScore += maxUserExamData.getObjectScore();
                case 2:
                    finalScore += maxUserExamData.getSubjectScore();
                    break;
                case 1:
                    finalScore += maxUserExamData.getObjectScore();
                    break;
                default:
                    finalScore = maxUserExamData.getScore();
                    break;
            }
            mTvScoreStatus.setText(formatBestScoreSize(finalScore));
            // Time spent is submit minus start in milliseconds, divided to seconds. It is capped
            // at the duration when a duration exists, so 3700 seconds against a 3600 duration
            // shows 3600.
            long spendSecond = (DateUtil.formatLong(maxUserExamData.getSubmitTime()) - DateUtil.formatLong(maxUserExamData.getStartTime())) / 1000;
            if (examDetail.getDuration() > 0 && spendSecond > examDetail.getDuration()) {
                spendSecond = examDetail.getDuration();
            }
            mTvBestTime.setText(ExamBusinessUtil.formatRemainTime(getActivity(), spendSecond));

            mTvPassStatus.setVisibility(View.VISIBLE);

            // A score equal to the passing score counts as a pass. For example, 60 against 60
            // passes.
            if (finalScore >= examDetail.getPassingScore()) {
                mTvPassStatus.setText(R.string.hyee_exam_pass);
                mTvPassStatus.setBackgroundResource(R.drawable.hyee_test_icon_passed);
            } else {
                mTvPassStatus.setText(R.string.hyee_exam_fail);
                mTvPassStatus.setBackgroundResource(R.drawable.hyee_test_icon_failed);
            }

        } else {
            mTvBestScoreTitle.setVisibility(View.GONE);
            mTvBestTime.setVisibility(View.GONE);
            int examStatus = examDetail.getStatus();
            // Waiting, marking and ended states are dimmed to half opacity, and joining states are
            // shown at full opacity. Statuses with no case, such as 32 or 96, leave the previous
            // text and opacity.
            switch (examStatus) {
                case 1:
                    mTvScoreStatus.setText(getString(R.string.hyee_exam_status_waiting));
                    mTvScoreStatus.setAlpha(0.5f);
                    break;
                case 4:
                case 112:
                    mTvScoreStatus.setText(getString(R.string.hyee_exam_status_joining));
                    mTvScoreStatus.setAlpha(1);
                    break;
                case 8:
                    mTvScoreStatus.setText(getString(R.string.hyee_exam_status_joining));
                    mTvScoreStatus.setAlpha(1);
                    break;
                case 16:
                case 80:
                    mTvScoreStatus.setText(getString(R.string.hyee_exam_status_wait_for_mark));
                    mTvScoreStatus.setAlpha(0.5f);
                    break;
                case 64:
                    mTvScoreStatus.setText(getString(R.string.hyee_exam_status_end));
                    mTvScoreStatus.setAlpha(0.5f);
                    break;
                case 101:
                    mTvScoreStatus.setText(R.string.hyee_statue_time_out);
                    mTvScoreStatus.setAlpha(0.5f);
                    break;
            }
        }
    }


    private void handleExamStatueClick(ExamDetail examDetail) {
        // Checks run in this order: offline exam, network, then a missing enrollment when the
        // enroll type needs one. Only after those does the status decide the action.
        if (examDetail.isOfflineExam()) {
            showMessage(R.string.hyee_offine_exam_nonsupport_response);
        } else {
            if (!NetStateManager.onNet2()) {
                showMessage(R.string.hyee_network_error);
            } else if (examDetail.getEnrollType() != 0
                    && examDetail.getUserEnrollInfo() == null) {
                enrollExam();
            } else {
                int examStatus = examDetail.getStatus();
                // Statuses 4 and 32 go through prepareExam, 8 continues the saved attempt, and 112
                // starts at once. Anything else shows a status error.
                switch (examStatus) {
                    case 4:
                    case 32:
                        prepareExam();
                        break;
                    case 8:
                        continueProblem();
                        break;
                    case 112:
                        startExamV2();
                        break;
                    default:
                        showMessage(R.string.hyee_statue_error);
                        break;
                }
            }
        }
    }

    /**
     * 其它类型报名考试
     */
    private void setEnrollStatue(ExamDetail examDetail) {
        int examStatue = examDetail.getStatus();
        // Enroll type 0 needs no enrollment, and type 4 is an offline exam. Any other type goes
        // through the enroll or sign-in flow below.
        if (examDetail.getEnrollType() == 0) {
            // 不需要报名考试
            setEntranceStatue(examStatue);
        } else if (examDetail.getEnrollType() == 4) {
            // 线下考试
            if (examDetail.getUserEnrollInfo() == null) {
                // 不参加线下考试
                mTvExamStatue.setText(getString(R.string.hyee_exam_status_cannot_join));
                mTvExamStatue.setEnabled(false);
            } else {
                // 参加线下考试
                setEntranceStatue(examStatue);
            }
        } else {
            // 报名或签到考试
            EnrollInfo userEnrollInfo = examDetail.getUserEnrollInfo();
            // The opinion row is hidden first, so a rejection opinion from an earlier render does
            // not linger.
            mTvEnrollOpinion.setVisibility(View.GONE);
            if (userEnrollInfo == null) {
                // 未报名
                mTvExamStatue.setText(getString(R.string.hyee_exam_status_enroll));
                // The button must listen for clicks here, because this path does not reach
                // setEntranceStatue, where the listener is otherwise attached.
                mTvExamStatue.setOnClickListener(this);
                mTvExamStatue.setEnabled(true);
            } else {
                // A user enroll type outside 0, 1, 2, 4 and 8 leaves the button as it was.
                switch (userEnrollInfo.getUserEnrollType()) {
                    case 0:
                        // 等待审核
                        mTvExamStatue.setText(getString(R.string.hyee_exam_status_waiting_check));
                        mTvExamStatue.setEnabled(false);
                        break;
                    case 1:
                    case 4:
                    case 8:
                        // 签到状态，或已报名，或后台添加
                        setEntranceStatue(examStatue);
                        break;
                    case 2:
                        // 报名审核被拒
                        mTvExamStatue.setText(getString(R.string.hyee_exam_status_enroll_rejected));
                        mTvExamStatue.setEnabled(false);
                        if (!TextUtils.isEmpty(userEnrollInfo.getOpinion())) {
                            mTvEnrollOpinion.setVisibility(View.VISIBLE);
                            HtmlTextHelper.setHtmlTextAndImageLightBox(mTvEnrollOpinion, 0, userEnrollInfo.getOpinion(), getActivity());
                        }
                        break;
                }
            }
        }
    }

    private void enrollExam() {
        if (!NetStateManager.onNet2()) {
            showMessage(R.string.hyee_network_error);
        } else {
            // Pull-to-refresh is disabled, and the loading state (which pauses the countdown) is
            // shown until the request succeeds or fails.
            mSrlPrepare.setEnabled(false);
            showStatueLoading();
            ExamCandidateCreate examCandidateCreate = new ExamCandidateCreate();
            examCandidateCreate.setUserId(Long.valueOf(UcManager.getUserId()));
            getExamDataLayer().getExamService().enrollExam(mMeasureId, examCandidateCreate)
                    .compose(this.<ExamCandidate>transformSchedulers())
                    .subscribe(new Action1<ExamCandidate>() {
                        @Override
                        public void call(ExamCandidate examCandidate) {
                            // The returned candidate is copied into a new EnrollInfo on the
                            // current detail. Running setEnrollStatue again moves the button to
                            // the path for the new enroll type, for example "waiting check" for 0.
                            if (examCandidate != null) {
                                EnrollInfo enrollInfo = new EnrollInfo();
                                enrollInfo.setCreateTime(examCandidate.getCreateTime());
                                enrollInfo.setOpinion(examCandidate.getOpinion());
                                enrollInfo.setUserEnrollType(examCandidate.getUserEnrollType());
                                mExamDetail.setUserEnrollInfo(enrollInfo);
                            } else {
                                // A null result still re-enables refresh, hides the spinner and
                                // reruns setEnrollStatue, so the button goes back to the enroll
                                // prompt.
                                showMessage(getString(R.string.hyee_data_error));
                            }
                            mSrlPrepare.setEnabled(true);
                            mCpbExamStatueLoading.setVisibility(View.GONE);
                            setEnrollStatue(mExamDetail);
                        }
                    }, new Action1<Throwable>() {
                        private void handleEnrollError(Throwable throwable) {
                            // The error path restores refresh and hides the spinner but does not
                            // rerun setEnrollStatue. The button keeps its current text.
                            mSrlPrepare.setEnabled(true);
                            mCpbExamStatueLoading.setVisibility(View.GONE);
                            showMessage(throwable.getMessage());
                        }

                        @Override
                        public void call(Throwable throwable) {
                            handleEnrollError(throwable);
                        }
                    });
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTimer() {
        // Both times are cut to whole seconds. A begin time or server time of 0 or less skips
        // everything, so no timer starts and no text is written.
        long second = DateUtil.formatLong(mExamDetail.getBeginTime()) / 1000;
        long serverTimeSecond = ExamServerTimeUtils.getServerTimeMillis() / 1000;
        long totalCountDownTime = second - serverTimeSecond;
        if (second > 0 && serverTimeSecond > 0) {
            // When the begin time has passed, the detail is reloaded. The day check below still
            // runs, but the positive-time guard stops a new timer from starting.
            if (totalCountDownTime <= 0) {
                // 开始时间已过，重新加载
                showStatueLoading();
                getExamDetail();
            }
            // Dividing by 86400 as a float allows fractions. For example, 259200 seconds is 3
            // days, so a timer starts, while 864000 seconds is 10 days, so the start date is shown
            // instead.
            float dayCount = totalCountDownTime / (60 * 60 * 24f);
            if (dayCount <= 7) {
                if (totalCountDownTime > 0) {
                    // Any earlier timer is stopped before it is replaced, so only one timer drives
                    // timeout at a time.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.stop();
                    }
                    mCountDownTimer = new CountDownTimer(this);
                    mCountDownTimer.start(totalCountDownTime, 0);
                }
            } else {
                String startTime = TimeUtil.isoToDateString(mExamDetail.getBeginTime()) + getString(R.string.hyee_simple_start);
                mTvExamStatue.setText(startTime);
            }
        }
    }
}
