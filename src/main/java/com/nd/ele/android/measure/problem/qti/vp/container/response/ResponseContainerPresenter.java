/*
 * Presenter for both response containers. It builds a QtiDramaResponseDirector, saves mark toggles
 * locally, and on an answer conflict restarts the flow with the chosen answer source. Once the
 * first question is ready, for normal response types or pass-barrier, it starts a countdown from
 * the server clock to the user's finish time. Each tick updates the view, triggers auto-submit at
 * zero, and may post a periodic save-to-server event. mTimer is stopped in onDetach and rebuilt in
 * onResume, so the remaining time is recomputed from server time.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.ele.android.measure.problem.qti.data.director.QtiDramaResponseDirector;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerContract;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerPresenter;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.hy.android.ele.exam.problem.time.GetTimeable;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.timer.CountDownTimer;
import com.nd.hy.android.problem.extras.timer.TimerChange;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * - 响应体容器：容器层Presenter，操作model
 */
public class ResponseContainerPresenter extends BaseContainerPresenter {

    /**
     * True only when the paper has a finish time, in which case the countdown is shown and
     * reaching zero triggers auto-submit; it stays false for untimed papers.
     */
    private boolean mIsShowTimer;
    private CountDownTimer mTimer;

    public ResponseContainerPresenter(BaseContainerContract.View view, MeasureProblemConfig measureProblemConfig) {
        super(view, measureProblemConfig);
    }

    /**
     * 资源释放器
     */
    @Override
    public void onDetach() {
        if (mTimer != null) {
            mTimer.stop();
        }
    }


    @Override
    protected BaseQtiDramaDirector getDramaDirector() {
        return new QtiDramaResponseDirector(mMeasureProblemConfig, null);
    }


    @Override
    public void firstPrepareQuizReady(int quizPosition) {
        super.firstPrepareQuizReady(quizPosition);
        // 样式1 || 样式2 : 这些样式显示考试时间
        if (mProblemContext.isNormalResponseType()
                || mMeasureProblemConfig.getMeasureProblemType() == MeasureProblemType.PASS_BARRIER) {
            checkTimer();
        }
    }


    @Override
    public void onHandleAnswerConflict(boolean sure) {
        // 2：使用远端答案；1：使用本地答案
        int answerObtainType = sure ? 2 : 1;
        // The flow is restarted with ANSWER_OBTAIN_TYPE 2 for the remote answer or 1 for the local
        // answer.
        mDrama.postEvent(FlowEvent.create("problem.core.ON_START", Arguments.create()
                .putInt("ANSWER_OBTAIN_TYPE", answerObtainType).get()));
    }

    @Override
    public void handleMarkClick(boolean isMark) {
        // mCurQuizPosition is the question currently shown; the answer is created if missing, so
        // the mark can be stored even before the question is answered.
        Answer answer = mProblemContext.getUserAnswerIfNullCreate(mCurQuizPosition);
        if (answer != null) {
            answer.putSerialExpand("USER_ANSWER_MARK", isMark);
            // The flag is set on the in-memory answer and also saved locally off the main thread;
            // the subscription is kept in mSubscriptions with the presenter's other work.
            Subscription subscription = QtiAnswerRestoreManager.saveLocalMarksInfo(mMeasureProblemConfig, isMark, mCurQuizPosition)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onResume() {
        // Only a shown timer is rebuilt: it is stopped, nulled and hidden, then checkTimer
        // recomputes the remaining time from the server clock, so time spent in the background is
        // not counted back.
        if (mTimer != null && mIsShowTimer) {
            mTimer.stop();
            mTimer = null;
            mView.setTimerVisible(false);
            checkTimer();
        }
    }


    private void checkTimer() {
        if (ExamServerTimeUtils.isTimerReady()) {
            initTimer();
        } else {
            // When server time is not ready, the time source is set to the problem service's
            // server date, and a query task fetches it. The timer starts only if that query
            // returns a positive value; on failure the stack trace is printed and no timer starts.
            ExamServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getServerDate();
                }
            });

            new ExamServerTimeUtils.QueryTimeTask(new ExamServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long aLong) {
                    Ln.d("date: " + aLong);
                    if (aLong > 0) {
                        initTimer();
                    }
                }

                @Override
                public void onDoFail(Throwable throwable) {
                    throwable.printStackTrace();
                }
            }).execute();
        }
    }

    private void initTimer() {
        long serverTimeMills = ExamServerTimeUtils.getServerTimeMillis();
        long userFinishTimeMills = mMeasureProblemConfig.getUserFinishTime();
        long differenceMills = userFinishTimeMills - serverTimeMills;
        // Rounds up only when the leftover is over 100 ms. For example, 5150 ms gives 5 + 1 = 6 s
        // and 5050 ms gives 5 s. For -900 ms the Java remainder is -900, so the result is 0.
        long totalSec = differenceMills / 1000 + (differenceMills % 1000 > 100 ? 1 : 0);
        Ln.d("serverTime: %1$d; userFinishTime: %2$d; durationSecond: %3$d",
                serverTimeMills, userFinishTimeMills, totalSec);
        mIsShowTimer = false;
        // 存在超时时间
        if (userFinishTimeMills > 0 ) {
            // Caps the countdown at the configured exam length; for example, a finish time 7200 s
            // away with a duration of 3600 s counts down from 3600.
            if (totalSec > mMeasureProblemConfig.getExamDurationSecond()) {
                // 剩余时间超过考试时长，则以考试时长为准
                totalSec = mMeasureProblemConfig.getExamDurationSecond();
            } else if (totalSec <= 0) {
                // The finish time has already passed, so the view shows 00:00 and opens the
                // auto-submit dialog at once.
                mView.setTimerValue(0, "00:00");
                mView.showAutoSubmitDialog();
            }
            mIsShowTimer = true;
            mView.setTimerVisible(true);
        } else {
            // 无结束时间，不限时
            totalSec = Long.MAX_VALUE;
        }
        startTimer(totalSec, mIsShowTimer);
    }

    private void startTimer(final long totalDuration, final boolean showTimer) {
        // The listener keeps totalDuration and showTimer from the call that created it; onResume
        // nulls mTimer, so each rebuild gets a listener with fresh values.
        if (mTimer == null) {
            mTimer = new CountDownTimer(new TimerChange() {
                @Override
                public void timeout(long secCount, String secStr) {
                    if (showTimer) {
                        mView.setTimerValue(secCount, secStr);
                        //倒计时结束自动提交
                        if (secCount <= 0) {
                            autoSubmitPaper();
                        }
                    }
                    saveRemoteUserAnswerByTime(totalDuration, secCount);
                }
            });
        }
        mTimer.start(totalDuration, 0);
    }

    private void autoSubmitPaper() {
        long userFinishTimeMills = mMeasureProblemConfig.getUserFinishTime();
        long serverTimeMills = ExamServerTimeUtils.getServerTimeMillis();
        long differenceMills = userFinishTimeMills - serverTimeMills;
        // Adds a 100 ms margin and clamps at zero. For example, a finish time 300 ms ahead waits
        // 400 ms, while one 2000 ms past gives -1900, which becomes 0.
        long totalMills = differenceMills + 100;
        Ln.d("diffMillis: %1$d;", totalMills);
        if (totalMills < 0) {
            totalMills = 0;
        }
        //延迟一会再提示,解决长时间暂停后马上提示,事件传递到对话框显示时有些已经移除不可见的状态,有个间隙,导致对话框无法显示
        Subscription subscription = Observable.just(null)
                .subscribeOn(Schedulers.io())
                .delay(totalMills, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        mView.showAutoSubmitDialog();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 基于总体考试时长和当前时间，定时提交服务器答案
     *
     * @param totalDuration        总体考试时长
     * @param now                  当前时间（倒计时：即为距离结束剩余时间）
     */
    private void saveRemoteUserAnswerByTime(long totalDuration, long now) {
        // 每隔x秒操作一次上传服务器
        int value = ExamPlatform.getInstance().getSubmitAnswerIntervalTime();
        // With an interval of 30 and a total of 3600, this fires at 3570, 3540 and so on down to
        // 30; it does not fire at the start value 3600 or at 0.
        boolean isInterval = now % value == 0 && now <= totalDuration - value && now >= value;
        //当前试卷回答的题目数量不达标,不进行操作
        if (isInterval
            && QtiAnswerRestoreManager.getNeedSubmittedUserAnswerSize(mProblemContext) >=
            ExamPlatform.getInstance().getSubmitAnswerIntervalSubjects()) {
            mDrama.postEvent("qti.problem.ON_SAVE_ANSWER_BY_TIME");
        }
    }
}
