/*
 * Shows a competition's preparation screen: it loads the exam detail for one exam id, fills in
 * title, question count, duration, description and time window, and sets the single action button
 * from the current server time. Each load first makes sure server time is synced, then fetches the
 * detail through the data layer; pull-to-refresh and the error tip both run the same load again.
 * The detail decides one of four CompetitionStatus values, and that status drives both the
 * button's text, state and background and a once-per-second RxTimer that rewrites the status line.
 * Pressing the button for JOIN or CHANLLENGE opens the answering page by a cmp URL and closes this
 * activity. The status timer is stopped in onDetach and the server-time helper is torn down in
 * onDestroy.
 */
package com.nd.hy.android.e.exam.center.main.view.competition.prepare;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.CompetitionStatus;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterPlatformHelper;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.SimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.SwipeRefreshLayoutPlus;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.zen.android.rt.RichTextView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 竞赛准备界面
 */
public class CompetitionPrepareFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        RxTimer.OnChangeListener {
    /**
     * Filled from the EXAM_ID argument that newInstance puts in the bundle; it is the only input
     * to the detail request.
     */
    @Restore("EXAM_ID")
    protected String mExamId;
    private RelativeLayout mRlContent;
    private RelativeLayout mRlTip;
    private ScrollView mSvDescription;
    private LinearLayout mLlDescription;
    private ScrollView mSvContent;
    private SwipeRefreshLayoutPlus mSrlPrepare;
    private SimpleHeader mShHeader;
    private TextView mRtvCompetitionTitle;
    private RichTextView mRtvCompetitionDescription;
    private TextView mTvCompetitionStatus;
    private TextView mTvQuestionNum;
    private TextView mTvDuration;
    private TextView mTvCompetitionTime;
    private TextView mTvCompetitionAction;
    /**
     * The running tick timer for the status line; startCountDownTimer stops and replaces it, and
     * onDetach stops it and sets it to null so onChange ignores any later tick.
     */
    private RxTimer mStatusTimer;
    private RxTimer mFinishCountDownTimer;
    /**
     * Null until the first detail arrives, so the action button does nothing before then; it is
     * recomputed on every refresh and read by the button handlers and by onChange.
     */
    private CompetitionStatus mCompetitionStatus;
    /**
     * Makes the global-layout sizing of the description area run only once, although the listener
     * stays registered for every later layout pass.
     */
    private boolean mIsSize = false;
    /**
     * Set only when a non-null detail arrives; startExam and the timer setup read it, which is
     * safe because a status is set only after this field is.
     */
    private ExamDetail mExamDetail;
    private RelativeLayout mRlLoading;
    private TextView mTvTip;

    private static final int MAX_HEIGHT_SCROLL_VIEW = 400;

    /**
     * Returns a new fragment whose arguments carry the exam id under the same key that mExamId is
     * restored from.
     */
    public static CompetitionPrepareFragment newInstance(String examId) {
        return (CompetitionPrepareFragment) FragmentBuilder.create(new CompetitionPrepareFragment())
                .putString("EXAM_ID", examId).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Views must be found before initEvents attaches listeners to them.
        initViews();
        initEvents();

        // Gives ServerTimeUtils the service call it uses to read the server date, before the
        // first sync in remoteData() reads it.
        ServerTimeUtils.init(getContext(), new GetTimeable() {
            @Override
            public long queryTime() {
                return getDataLayer().getExamCenterService().getServerDate();
            }
        });

        remoteData();
    }

    private void initViews() {
        mShHeader = findView(R.id.sh_header);
        mSrlPrepare = findView(R.id.srl_prepare);
        mSvContent = findView(R.id.sv_content);
        mRlContent = findView(R.id.rl_content);
        mRtvCompetitionTitle = findView(R.id.rtv_competition_title);
        mTvCompetitionStatus = findView(R.id.tv_competition_status);
        mTvQuestionNum = findView(R.id.tv_question_num);
        mTvDuration = findView(R.id.tv_duration);
        mSvDescription = findView(R.id.sv_description);
        mLlDescription = findView(R.id.ll_description);
        mRtvCompetitionDescription = findView(R.id.rtv_competition_description);
        mTvCompetitionTime = findView(R.id.tv_competition_time);
        mTvCompetitionAction = findView(R.id.tv_competition_action);
        mRlLoading = findView(R.id.rl_loading);
        mRlTip = findView(R.id.rl_tip);
        mTvTip = findView(R.id.tv_tip);

        mSrlPrepare.setColorSchemeResources(R.color.hyeec_color14, R.color.hyeec_color13);
        // Hands the content scroll view to the refresh layout.
        mSrlPrepare.setScrollview(mSvContent);
    }

    private void initEvents() {
        mShHeader.bindBackAction(getActivity());
        mRlTip.setOnClickListener(this);
        mSrlPrepare.setOnRefreshListener(this);
        mTvCompetitionAction.setOnClickListener(this);
        // Sizes the description box after the first layout, when measured heights exist: the
        // scroll viewport height minus the content block height minus 64 pixels. For example a
        // 1200 px viewport with an 800 px content block gives a 336 px description box.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mIsSize) {
                    int svContentHeight = mSvContent.getMeasuredHeight();
                    int rlContentHeight = mRlContent.getMeasuredHeight();

                    ViewGroup.LayoutParams layoutParams = mLlDescription.getLayoutParams();
                    layoutParams.height = svContentHeight - rlContentHeight - 64;
                    mLlDescription.setLayoutParams(layoutParams);
                    mIsSize = true;
                }
            }
        });

       // Touches inside the description's own scroll view stop the refresh layout from taking the
       // gesture, so the description can scroll; returning false lets the touch go on to normal
       // handling.
       mSvDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSrlPrepare.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Any touch handled by the refresh layout itself gives it back its gesture interception,
        // undoing the request made for the description.
        mSrlPrepare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSrlPrepare.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stopping here and nulling the field makes the onChange null check drop ticks that arrive
        // after the fragment leaves its activity.
        if (mStatusTimer != null) {
            mStatusTimer.stop();
            mStatusTimer = null;
        }

        if (mFinishCountDownTimer != null) {
            mFinishCountDownTimer.stop();
            mFinishCountDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated fast clicks on the same view id are ignored, so a double tap cannot start the
        // exam twice or send two retries.
        if (!FastClickUtil.isFastDoubleClick(v.getId())) {
            int vId = v.getId();
            if (vId == R.id.rl_tip) {
                // Retry from the error tip: show the loading layer, hide the tip, then run the
                // full load again.
                mRlLoading.setVisibility(View.VISIBLE);
                mRlTip.setVisibility(View.GONE);
                remoteData();
            } else if (vId == R.id.tv_competition_action) {
                handleCompetitionActionClicked();
            }
        }
    }

    private void handleCompetitionActionClicked() {
        // Null means no detail has loaded yet.
        if (mCompetitionStatus == null) {
            return;
        }
        // APPOINT goes to an empty handler and FINISH falls to default, so only JOIN and
        // CHANLLENGE start the exam.
        switch (mCompetitionStatus) {
            case JOIN:
                handleJoinEvent();
                break;
            case APPOINT:
                handleAppointEvent();
                break;
            case CHANLLENGE:
                handleChallengeEvent();
                break;
            default:
                break;
        }
    }

    private void handleJoinEvent() {
        startExam(mExamDetail.getExamId());
    }

    private void handleAppointEvent() {

    }

    private void handleChallengeEvent() {
        startExam(mExamDetail.getExamId());
    }

    /**
     * 开始考试
     *
     * @param examId 考试id
     */
    protected void startExam(String examId) {
        // The parameters become query values of the cmp URL: the exam id, the detail's paper
        // location as a string, and the cmp address of the result page.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", examId);
        paramMap.put("paper_location", String.valueOf(mExamDetail.getPaperLocation()));
        paramMap.put("result_page_cmp", "cmp://com.nd.elearning.exam-center/exam_result");
        String baseUrl = ExamCenterPlatformHelper.getInstance().getExamCmpPagHost() + "exam_response";
        String destUrl = CmpUtils.montageCmpParam(baseUrl, paramMap);
        // The activity is finished right after the new page is requested, so going back from the
        // answering page does not return here.
        AppFactory.instance().goPage(getContext(), destUrl);
        getActivity().finish();
    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    private void remoteData() {
        // Server time must be known before the detail is shown, since the status and timers are
        // derived from it; an already synced clock goes straight to the request.
        if (!ServerTimeUtils.isTimerReady()) {
            ServerTimeUtils.QueryTimeTask queryTimeTask = new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long aLong) {
                    // Only a positive time counts as a successful sync; zero or negative is
                    // treated the same as a failure, which hides the loading state and shows the
                    // sync-failed message without fetching the detail.
                    if (aLong > 0) {
                        getExamDetail();
                    } else {
                        dismissLoading();
                        showMessage(R.string.hyeec_str_tips_synctime_fails);
                    }
                }

                @Override
                public void onDoFail(Throwable e) {
                    // On failure the current screen stays as it is; only the loading indicators
                    // are cleared.
                    dismissLoading();
                    showMessage(R.string.hyeec_str_tips_synctime_fails);
                    e.printStackTrace();
                }
            });
            queryTimeTask.execute();
        } else {
            getExamDetail();
        }
    }

    private void getExamDetail() {
        // Fetches the detail and runs it through the base fragment's transformSchedulers before
        // delivering results to the two callbacks.
        getDataLayer().getExamCenterService()
                .getExamDetail(mExamId)
                .compose(this.<ExamDetail>transformSchedulers())
                .subscribe(new Action1<ExamDetail>() {
            @Override
            public void call(ExamDetail examDetail) {
                // Content is shown even when the detail is null; in that case only a data-error
                // message is added and the previous detail and status stay.
                showContentView(true);
                dismissLoading();
                if (examDetail != null) {
                    mExamDetail = examDetail;
                    refreshView(examDetail);
                } else {
                    showMessage(R.string.hyeec_data_error);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request hides the content and shows the tap-to-retry tip with the
                // error's message.
                showErrorTip(throwable.getMessage());
            }
        });
    }

    private void refreshView(ExamDetail examDetail) {
        // An empty or null name is shown as an empty string.
        mRtvCompetitionTitle.setText(TextUtils.isEmpty(examDetail.getName()) ? "" : examDetail.getName());
        mTvQuestionNum.setText(getString(R.string.hyeec_competition_prepare_question_count, examDetail.getQuestionCount()));
        int duration = examDetail.getDuration();
        // A duration of 0 shows the unlimited-time text instead of a minute count.
        if (duration == 0) {
            mTvDuration.setText(R.string.infinite_time);
        } else {
            // Duration is divided by 60 with integer division, so 5400 shows 90 and 90 shows 1.
            mTvDuration.setText(getString(R.string.hyeec_competition_prepare_duration, duration / 60));
        }
        mRtvCompetitionDescription.setHtmlFromString(TextUtils.isEmpty(examDetail.getDescription()) ? "" : examDetail.getDescription());
        mTvCompetitionTime.setText(getString(R.string.hyeec_competition_prepare_time, TimeUtil.dateToHhmmString(examDetail.getBeginTime()), TimeUtil.dateToHhmmString(examDetail.getEndTime())));
        // The status must be set before startCountDownTimer, which picks its timer from
        // mCompetitionStatus.
        setEntranceStatue(examDetail);
        startCountDownTimer();
    }

    /**
     * 设置入口状态
     */
    private void setEntranceStatue(ExamDetail examDetail) {
        // 设置竞赛状态
        setCompetitionStatus(examDetail);
        // 设置入口显示文字
        if (mCompetitionStatus == CompetitionStatus.JOIN) {
            setActionButtonUnderJoin(examDetail);
        } else if (mCompetitionStatus == CompetitionStatus.APPOINT) {
            setActionButtonUnderAppoint(examDetail);
        } else if (mCompetitionStatus == CompetitionStatus.CHANLLENGE) {
            setActionButtonUnderChallenge(examDetail);
        } else {
            setActionButtonUnderFinish(examDetail);
        }
    }


    /**
     * 设置竞赛状态
     */
    private void setCompetitionStatus(ExamDetail examDetail) {
        // 当前时间
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;

        // 考试开始时间
        long beginTime = DateUtil.formatLong(examDetail.getBeginTime()) / 1000;

        // 考试结束时间
        long endTime = DateUtil.formatLong(examDetail.getEndTime()) / 1000;

        // 挑战时间
        long endAnswerTime = examDetail.getEndAnswerTime();

        // All times here are whole seconds, and endAnswerTime is added to endTime as seconds. With
        // begin 1000, end 2000 and endAnswerTime 600: now 1500 gives JOIN, 500 gives APPOINT, 2300
        // gives CHANLLENGE, and 2600 gives FINISH.
        if (currentTime >= beginTime && currentTime < endTime) { //   当前时间大于等于开始时间并且小于结束时间
            mCompetitionStatus = CompetitionStatus.JOIN;
        } else if (currentTime < beginTime) {// 当前时间小于开始时间
            mCompetitionStatus = CompetitionStatus.APPOINT;
        } else if (currentTime >= endTime && currentTime < endTime + endAnswerTime) {// 当前时间大于等于结束时间且小于结束时间加上挑战时间
            mCompetitionStatus = CompetitionStatus.CHANLLENGE;
        } else {
            mCompetitionStatus = CompetitionStatus.FINISH;
        }
    }

    /**
     * 设置进入竞赛状态文字( 考试状态有 不开始、继续答题、已提交、结束,正在批阅)
     */
    private void setActionButtonUnderJoin(ExamDetail examDetail) {
        // These defaults stay for any status code not listed below, giving the disabled text and a
        // disabled button.
        int strRes = R.string.hyeec_competition_prepare_join_disabled;
        boolean isEnable = false;

        // Chance is read from mExamDetail, which getExamDetail set to this same object before
        // refreshView ran.
        Integer examChance = mExamDetail.getExamChance();

        switch (examDetail.getStatus()) {
            case 0:
                strRes = R.string.hyeec_competition_prepare_join_disabled;
                isEnable = false;
                break;
            case 1:
                isEnable = false;
                strRes = R.string.hyeec_competition_prepare_join_watting;
                break;
            case 4:
            case 32:
                // A null chance enables the button the same way as a positive count; zero or a
                // negative count disables it with the no-chance text.
                if (examChance == null) {
                    isEnable = true;
                    strRes = R.string.hyeec_competition_prepare_join;
                } else if (examChance > 0) {
                    isEnable = true;
                    strRes = R.string.hyeec_competition_prepare_join;
                } else {
                    isEnable = false;
                    strRes = R.string.hyeec_competition_prepare_join_chance_none;
                }
                break;
            case 8:
                // The finish time is compared in milliseconds with server time: a positive finish
                // time already in the past disables the button, otherwise the continue text is
                // shown and enabled.
                UserExamData userExamData = mExamDetail.getUserExamData();
                long finishTime = DateUtil.formatLong(userExamData.getFinishTime());
                if (finishTime > 0 && finishTime < ServerTimeUtils.getServerTimeMillis()) {
                    isEnable = false;
                    strRes = R.string.hyeec_competition_prepare_join_disabled;
                } else {
                    strRes = R.string.hyeec_competition_prepare_join_continue;
                    isEnable = true;
                }
                break;
            case 16:
            case 80:
                strRes = R.string.hyeec_competition_prepare_join_submit_no_mark;
                isEnable = false;
                break;
            case 64:
            case 96:
                strRes = R.string.hyeec_competition_prepare_join_finished;
                isEnable = false;
                break;
            case 101:
                strRes = R.string.hyeec_competition_prepare_join_time_out;
                isEnable = false;
                break;
            case 112:
                strRes = R.string.hyeec_competition_prepare_join;
                isEnable = true;
                break;
            default:
                break;
        }

        // Enabled state, text and background are all set on every call, so a refresh fully
        // overwrites the previous state's button.
        mTvCompetitionAction.setEnabled(isEnable);
        mTvCompetitionAction.setText(strRes);
        mTvCompetitionAction.setBackgroundResource(R.drawable.hyeec_bg_enter_button_selector);
    }

    /**
     * 设置预约竞赛状态文字
     */
    private void setActionButtonUnderAppoint(ExamDetail examDetail) {
        // Only background and text change here; the enabled state left from an earlier refresh is
        // kept.
        mTvCompetitionAction.setBackgroundResource(R.drawable.hyeec_bg_appoint_button_selector);
        mTvCompetitionAction.setText(R.string.hyeec_competition_prepare_appoint);
    }

    /**
     * 设置挑战竞赛状态文字( 考试状态有 挑战、已提交、批阅完成结果、已结束、不可挑战)
     */
    private void setActionButtonUnderChallenge(ExamDetail examDetail) {
        // Same mapping as the JOIN button but with challenge texts; codes 16 and 80 differ, and
        // codes 64, 80 and 96 depend on the challenge window.
        int strRes = R.string.hyeec_competition_prepare_challenge_disabled;
        boolean isEnable = false;

        Integer examChance = mExamDetail.getExamChance();

        switch (examDetail.getStatus()) {
            case 0:
                strRes = R.string.hyeec_competition_prepare_challenge_disabled;
                isEnable = false;
                break;
            case 1:
                isEnable = false;
                strRes = R.string.hyeec_competition_prepare_challenge_watting;
                break;
            case 4:
            case 32:
                if (examChance == null) {
                    isEnable = true;
                    strRes = R.string.hyeec_competition_prepare_challenge;
                } else if (examChance > 0) {
                    isEnable = true;
                    strRes = R.string.hyeec_competition_prepare_challenge;
                } else {
                    isEnable = false;
                    strRes = R.string.hyeec_competition_prepare_challenge_chance_none;
                }
                break;
            case 8:
                UserExamData userExamData = mExamDetail.getUserExamData();
                long finishTime = DateUtil.formatLong(userExamData.getFinishTime());
                if (finishTime > 0 && finishTime < ServerTimeUtils.getServerTimeMillis()) {
                    isEnable = false;
                    strRes = R.string.hyeec_competition_prepare_challenge_disabled;
                } else {
                    strRes = R.string.hyeec_competition_prepare_challenge_continue;
                    isEnable = true;
                }
                break;
            case 16:
                isEnable = false;
                strRes = R.string.hyeec_submit_no_mark;
                break;
            case 64:
            case 80:
            case 96:
                // canChallenge reads server time again, so it matches the status chosen earlier
                // unless the clock passed the window's end in between.
                if (canChallenge(examDetail)) {
                    isEnable = true;
                    strRes = R.string.hyeec_competition_prepare_challenge;
                } else {
                    strRes = R.string.hyeec_competition_prepare_challenge_finished;
                    isEnable = false;
                }
                break;
            case 101:
                strRes = R.string.hyeec_competition_prepare_challenge_time_out;
                isEnable = false;
                break;
            case 112:
                strRes = R.string.hyeec_competition_prepare_challenge;
                isEnable = true;
                break;
            default:
                break;
        }

        mTvCompetitionAction.setEnabled(isEnable);
        mTvCompetitionAction.setText(strRes);
        mTvCompetitionAction.setBackgroundResource(R.drawable.hyeec_bg_challenge_button_selector);
    }

    private boolean canChallenge(ExamDetail examDetail) {
        // 当前时间
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;

        // 考试结束时间
        long endTime = DateUtil.formatLong(examDetail.getEndTime()) / 1000;

        // 挑战时间
        long endAnswerTime = examDetail.getEndAnswerTime();

        // The window is end time inclusive to end time plus endAnswerTime exclusive, in seconds;
        // with end 2000 and 600, a current time of 2000 to 2599 returns true.
        return currentTime >= endTime && currentTime < endTime + endAnswerTime;
    }

    /**
     * 设置结束竞赛状态文字
     */
    private void setActionButtonUnderFinish(ExamDetail examDetail) {
        // The finished state always disables the button, whatever status code the detail carries.
        mTvCompetitionAction.setBackgroundResource(R.drawable.hyeec_bg_challenge_button_selector);
        mTvCompetitionAction.setEnabled(false);
        mTvCompetitionAction.setText(R.string.hyeec_competition_prepare_finish);
    }


    private void startCountDownTimer() {
        // The old timer is stopped first so a refresh never leaves two timers writing the status
        // line.
        if (mStatusTimer != null) {
            mStatusTimer.stop();
            mStatusTimer = null;
        }
        if (mCompetitionStatus == CompetitionStatus.JOIN) {
            // 考试开始后 ，显示竞赛已进行多久
            long beginTime = DateUtil.formatLong(mExamDetail.getBeginTime()) / 1000;
            long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
            // Elapsed seconds since the start; with begin 1000 and now 1500 the timer starts at
            // 500. Direction 0 is used for this elapsed timer and 1 for the two countdowns.
            long countDownTime = currentTime - beginTime;
            if (beginTime > 0 && currentTime > 0) {
                startJoinCompetitionTimer(countDownTime);
            }
        } else if (mCompetitionStatus == CompetitionStatus.APPOINT) {
            // 显示距离激活时间的倒计时
            long beginTime = DateUtil.formatLong(mExamDetail.getBeginTime()) / 1000;
            long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
            // Seconds until the start; with begin 1000 and now 400 it starts at 600. If either
            // time is not positive no timer starts and the status line keeps its old text.
            long countDownTime = beginTime - currentTime;
            if (beginTime > 0 && currentTime > 0) {
                startAppointCompetitionTimer(countDownTime);
            }
        } else if (mCompetitionStatus == CompetitionStatus.CHANLLENGE) {
            // 挑战倒计时：结束时间 + 挑战时间 - 当前时间
            long endTime = DateUtil.formatLong(mExamDetail.getEndTime()) / 1000;
            long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
            long endAnswerTime = (long) mExamDetail.getEndAnswerTime();
            // Seconds left in the challenge window; with end 2000, endAnswerTime 600 and now 2300
            // it starts at 300.
            long countDownTime = endTime + endAnswerTime - currentTime;
            if (endTime > 0 && currentTime > 0) {
                startChallengeCompetitionTimer(countDownTime);
            }
        }
    }


    private void startJoinCompetitionTimer(long baseSecond) {
        // The fragment itself is the change listener, so onChange receives every tick.
        mStatusTimer = RxTimer.create().setBaseSecond(baseSecond).setDirection(0).setOnChangeListener(this).start();
    }

    private void startAppointCompetitionTimer(long baseSecond) {
        mStatusTimer = RxTimer.create().setBaseSecond(baseSecond).setDirection(1).setOnChangeListener(this).start();
    }

    private void startChallengeCompetitionTimer(long baseSecond) {
        mStatusTimer = RxTimer.create().setBaseSecond(baseSecond).setDirection(1).setOnChangeListener(this).start();
    }

    @Override
    public void onChange(long sec, String str) {
        // Ticks are ignored once the timer field is null, and the text template is chosen from the
        // current status; FINISH has no template, so its status line is not updated.
        if (mStatusTimer != null) {
            if (mCompetitionStatus == CompetitionStatus.JOIN) {
                mTvCompetitionStatus.setText(getString(R.string.hyeec_competition_prepare_join_time, TimeUtil.formatRemain(getContext(), sec)));
            } else if (mCompetitionStatus == CompetitionStatus.APPOINT) {
                mTvCompetitionStatus.setText(getString(R.string.hyeec_competition_prepare_appoint_time, TimeUtil.formatRemain(getContext(), sec)));
            } else if (mCompetitionStatus == CompetitionStatus.CHANLLENGE) {
                mTvCompetitionStatus.setText(getString(R.string.hyeec_competition_prepare_challenge_time, TimeUtil.formatRemain(getContext(), sec)));
            }
        }
    }

    /**
     * 停止加载动画，关闭下拉刷新进度条
     */
    private void dismissLoading() {
        // Clears both loading indicators: the pull-to-refresh spinner and the full-screen loading
        // layer.
        mSrlPrepare.setRefreshing(false);
        mRlLoading.setVisibility(View.GONE);
    }

    /**
     * 错误提示
     *
     * @param message 提示信息
     */
    protected void showErrorTip(String message) {
        // Loading is cleared and content hidden first, so only the error tip with its icon and
        // message stays visible.
        dismissLoading();
        showContentView(false);
        mRlTip.setVisibility(View.VISIBLE);
        mTvTip.setText(message);
        mTvTip.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyeec_ic_error, 0, 0);
    }

    /**
     * 显示内容界面
     */
    private void showContentView(boolean isShow) {
        // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
        if (isShow) {
            mTvCompetitionAction.setVisibility(View.VISIBLE);
            mSrlPrepare.setVisibility(View.VISIBLE);
        } else {
            mTvCompetitionAction.setVisibility(View.INVISIBLE);
            mSrlPrepare.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the server-time helper that afterCreate initialised with this fragment's time
        // query.
        ServerTimeUtils.onDestroy();
    }
}
