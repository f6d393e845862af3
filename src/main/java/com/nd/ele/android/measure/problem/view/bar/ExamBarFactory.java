/*
 * Builds the bar of the problem screen in code and reacts to drama events through a registered
 * DramaViewer. Button clicks only post events to the drama. The drama answers with ON_START
 * (timers start), ON_SUBMIT_READY (result page, screen closes) and ON_EXIT (timers stop). The
 * activity, config, time label, countdown and periodic save live in fields that createBar must set
 * before any click or event handler runs. stopTimers runs on submit, on the submit reply and on
 * exit.
 */
package com.nd.ele.android.measure.problem.view.bar;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.timer.CountDownTimer;
import com.nd.hy.android.problem.extras.timer.TimerChange;
import com.nd.hy.android.problem.patterns.view.bar.BarFactory;
import com.nd.hy.android.problem.patterns.view.home.PatternActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The bar of an e-learning paper. Answering: the time left (a timed-out paper is submitted), mark,
 * exit (answers saved first) and submit (answers saved, paper submitted, then the result); the
 * answers are also saved every interval_time seconds. A video exercise saves on exit and has no
 * submit; an analysis only exits.
 */
public class ExamBarFactory implements BarFactory {

    private PatternActivity mActivity;
    private MeasureProblemConfig mConfig;
    private TextView mTvTime;
    private CountDownTimer mCountDownTimer;
    private Subscription mTimedSave;

    @Override
    public View createBar(final PatternActivity activity) {
        mActivity = activity;
        // The config comes from the launch bundle first; ON_START may later replace it with the
        // one the drama sends.
        mConfig = (MeasureProblemConfig) activity.getLaunchBundle().getSerializable("MEASURE_PROBLEM_CONFIG");
        final ProblemContext problemContext = activity.getProblemContext();
        LinearLayout bar = new LinearLayout(activity);
        mTvTime = new TextView(activity);
        bar.addView(mTvTime, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // The answering mode is read once to choose the buttons, while the exit handler checks it
        // again at click time.
        boolean response = problemContext.isResponseType();
        addButton(bar, R.string.hyee_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (problemContext.isResponseType()) {
                    // While answering, exit only posts a save request; this bar does not finish
                    // the activity here but leaves the next step to the drama's reply.
                    mActivity.getDrama().postEvent("ele.exam.ON_SAVE_ANSWER_BY_EXIT");
                } else {
                    mActivity.finish();
                }
            }
        });
        // Mark and submit appear only while answering a paper; a video exercise or an analysis
        // gets the exit button alone.
        if (response && mConfig.getVideoProblemConfig() == null) {
            addButton(bar, R.string.hyee_mark, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMark(problemContext, mActivity.getCurrentQuizPosition());
                }
            });
            addButton(bar, R.string.hyee_submit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }
        activity.getDrama().registerViewer(new DramaViewer() {
            @Override
            protected void onReceiveEvent(ProblemContext context, IEvent event) {
                onDramaEvent(context, event);
            }
        });
        return bar;
    }

    private void addButton(LinearLayout bar, int textId, View.OnClickListener listener) {
        Button button = new Button(mActivity);
        button.setText(textId);
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    private void onDramaEvent(ProblemContext context, IEvent event) {
        switch (event.getName()) {
            case "problem.core.ON_START":
                MeasureProblemConfig config = (MeasureProblemConfig) event.getData().getSerializable("MEASURE_PROBLEM_CONFIG");
                if (config != null) {
                    mConfig = config;
                }
                // Only a normal answering session outside a video exercise gets the countdown and
                // the periodic save.
                if (context.isNormalResponseType() && mConfig.getVideoProblemConfig() == null) {
                    startTimers();
                }
                break;
            case "ele.exam.ON_SUBMIT_READY":
                stopTimers();
                // The drama's submit reply carries the UserExam shown on the result page, and the
                // activity closes right after opening it.
                ExamResultManager.gotoResult(mActivity, context, mConfig, (UserExam) event.getData().getSerializable("USER_EXAM"));
                mActivity.finish();
                break;
            case "problem.ON_EXIT":
                stopTimers();
                break;
            default:
                break;
        }
    }

    private void submit() {
        stopTimers();
        // The time label shows the loading text in place of the countdown while the
        // save-and-submit request runs.
        mTvTime.setText(R.string.hyee_loading_submit);
        mActivity.getDrama().postEvent("ele.exam.ON_SAVE_ANSWER_BY_SUBMIT");
    }

    /**
     * The time left until the session's finish time, when it has one; answers are saved by time.
     */
    private void startTimers() {
        if (mConfig.getUserFinishTime() > 0) {
            // Example: a finish time 90 500 ms ahead gives 90 seconds, since the division
            // truncates; a finish time already past gives 0 instead of a negative count.
            long left = Math.max(0, (mConfig.getUserFinishTime() - System.currentTimeMillis()) / 1000);
            mCountDownTimer = new CountDownTimer(new TimerChange() {
                @Override
                public void timeout(long secCount, String secStr) {
                    mTvTime.setText(secStr);
                    // Reaching zero submits the paper just as the submit button does.
                    if (secCount <= 0) {
                        submit();
                    }
                }
            });
            mCountDownTimer.start(left, 0);
        }
        int interval = ExamPlatform.getInstance().getSubmitAnswerIntervalTime();
        // With delay and period equal, the first save comes one interval after start: an interval
        // of 60 posts saves at 60 s, 120 s and so on, on the main thread.
        mTimedSave = Observable.interval(interval, interval, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        mActivity.getDrama().postEvent("ele.exam.ON_SAVE_ANSWER_BY_TIME");
                    }
                });
    }

    /**
     * Either timer may be null: the countdown exists only with a finish time, and neither exists
     * before ON_START, so this may be called at any time.
     */
    private void stopTimers() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
        if (mTimedSave != null) {
            mTimedSave.unsubscribe();
        }
    }

    private void toggleMark(ProblemContext context, int position) {
        Answer answer = context.getUserAnswerIfNullCreate(position);
        if (answer == null) {
            return;
        }
        // A missing or non-true mark counts as unmarked, so the first toggle sets it to true.
        boolean mark = !Boolean.TRUE.equals(answer.getSerialExpand("USER_ANSWER_MARK"));
        answer.putSerialExpand("USER_ANSWER_MARK", mark);
        // The mark is stored by quiz index rather than page position, and the save runs on the io
        // scheduler.
        QtiAnswerRestoreManager.saveLocalMarksInfo(mConfig, mark, context.getQuizIndexByPosition(position))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
