/*
 * Drives a ProblemDrama for a question container and turns its events into view calls. start()
 * builds or reuses the ProblemContext, sets its problem type from the config, and creates the
 * drama with the subclass's director, a background scheduler and the main-thread UI scheduler; it
 * then registers the inner viewer and starts the drama. The viewer shows the quiz body on the
 * first prepare-ready event, forwards later ones over EventBus, routes errors to the handlers and
 * takes a new config at ON_START. mCurQuizPosition is shared by the viewer, onQuizPositionChange
 * and getCurrentPosition, and is restored with the context under @Restore keys.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.thread.BackgroundThreadExecutor;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;

import java.io.Serializable;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 抽象的题目容器的P类
 */
public abstract class BaseContainerPresenter implements BaseContainerContract.Presenter {
    protected CompositeSubscription mSubscriptions;
    public BaseContainerContract.View mView;
    /**
     * Built once per presenter and handed to the drama in initDrama as its subscribe scheduler, so
     * drama work runs off the main thread.
     */
    private Scheduler mBackgroundScheduler = Schedulers.from(new BackgroundThreadExecutor(2, "RxJava Thread"));
    public ProblemDrama mDrama;
    @Restore("PROBLEM_CONTEXT")
    public ProblemContext mProblemContext;
    public MeasureProblemConfig mMeasureProblemConfig;
    /**
     * True until the first ON_PREPARE_QUIZ_READY arrives; it decides whether that event opens the
     * body and whether a prepare-quiz error shows the error page.
     */
    private boolean mIsFirstPrepareQuiz = true;

    /**
     * Restored across recreation and used as the fallback when the first ready event carries no
     * position.
     */
    @Restore("QUIZ_CURRENT_POSITION")
    public int mCurQuizPosition;

    private DramaViewer mDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent iEvent) {
            switch (iEvent.getName()) {
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    // Only the first ready event sets the position and draws the body; the
                    // subclass hook runs before showQuizBody and receives the clamped position.
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        mCurQuizPosition = iEvent.getData().getInt("problem.core.QUIZ_POSITION", mCurQuizPosition);
                        // Clamps a stale position to the last quiz: restored position 7 with 5
                        // quizzes becomes 4. With 0 quizzes it becomes -1, and showQuizBody then
                        // shows the error indicator instead of the body.
                        if (mCurQuizPosition >= problemContext.getCurrentQuizCount()) {
                            mCurQuizPosition = problemContext.getCurrentQuizCount() - 1;
                        }
                        firstPrepareQuizReady(mCurQuizPosition);
                        showQuizBody();
                    } else {
                        // Later ready events are posted sticky so a subscriber that registers
                        // after the post still gets the position, which defaults to 0 when
                        // missing.
                        EventBus.postEventSticky("ele.measure.problem.ON_PREPARE_QUIZ_READY",
                                iEvent.getData().getInt("problem.core.QUIZ_POSITION", 0));
                    }
                    break;
                case "problem.core.ON_ERROR":
                    Serializable obj = iEvent.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                    // Entries of any other type are ignored.
                    if (obj != null && obj instanceof ProblemErrorEntry) {
                        handleError((ProblemErrorEntry) obj);
                    }
                    break;
                case "qti.problem.ON_RESET_PROBLEM":
                    // Reset returns to the first quiz and redraws the body without calling
                    // firstPrepareQuizReady.
                    mCurQuizPosition = 0;
                    showQuizBody();
                    break;
                case "problem.core.ON_START":
                    Serializable config = iEvent.getData().getSerializable("MEASURE_PROBLEM_CONFIG");
                    // A config in the ON_START payload replaces the one from the constructor and
                    // is pushed to the view; without one the old config stays.
                    if (config != null && config instanceof MeasureProblemConfig) {
                        MeasureProblemConfig measureProblemConfig = (MeasureProblemConfig) config;
                        mMeasureProblemConfig = measureProblemConfig;
                        mView.updateMeasureProblemConfig(measureProblemConfig);
                    }
                    break;
            }
        }
    };

    public BaseContainerPresenter(BaseContainerContract.View view,
                                  MeasureProblemConfig measureProblemConfig) {
        // The config must be non-null before start(), since initDrama reads its problem type.
        mView = view;
        mMeasureProblemConfig = measureProblemConfig;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        initDrama();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * 题目位置更改，触发前一题的完成事件
     */
    @Override
    public void onQuizPositionChange(int position) {
        // Marks the previous quiz done only when the new position is above 0 and the context uses
        // the normal response type: moving from 2 to 3 posts ON_QUIZ_DONE for 2, while moving to 0
        // posts nothing. The position is updated in every case.
        if (position > 0 && mProblemContext.isNormalResponseType()) {
            int preQuizPosition = mCurQuizPosition;
            postEvent("problem.core.ON_QUIZ_DONE", preQuizPosition);
        }
        // 更新当前quiz位置
        this.mCurQuizPosition = position;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Before start() there is no drama, so nothing is saved here.
        if (mDrama != null) {
            mDrama.onSaveInstanceState(bundle);
        }
    }

    @Override
    public int getCurrentPosition() {
        return mCurQuizPosition;
    }

    /**
     * 初始化Drama,并调用action()方法
     */
    private void initDrama() {
        // A restored context is reused so its state survives recreation; a new one is created only
        // when none exists.
        if(mProblemContext == null) {
            mProblemContext =new ProblemContext();
        }
        mProblemContext
                .setProblemType(ExamCodeTable.transformProblemType(mMeasureProblemConfig
                        .getMeasureProblemType()));
        DramaDirector dramaDirector = getDramaDirector();
        mDrama = new ProblemDrama(mProblemContext, dramaDirector);
        mDrama.setSubscribeScheduler(mBackgroundScheduler);
        mDrama.setUiScheduler(AndroidSchedulers.mainThread());
        // The viewer and both schedulers are set before action() starts the flow.
        mDrama.registerViewer(mDramaViewer);
        mDrama.action();
        mView.setProblemContext(mProblemContext);
    }

    /**
     * 转发事件到Drama
     */
    @Override
    public void postEvent(String name, int position) {
        // Puts the position under the same key the viewer reads; mDrama is set only in start(), so
        // this must be called after it.
        mDrama.postEvent(FlowEvent.create(name, Arguments.create().putInt("problem.core.QUIZ_POSITION", position).get()));
    }

    /**
     * 错误处理
     */
    private void handleError(ProblemErrorEntry problemErrorEntry) {
        // A missing throwable ends handling. A server error with the disabled-joining code opens
        // the disable dialog; any other code or throwable goes to handleCommonError.
        Throwable throwable = problemErrorEntry.getThrowable();
        if (throwable != null) {
            if (throwable instanceof InternalServerException) {
                InternalServerException serverException = (InternalServerException) throwable;
                switch (serverException.getCode()) {
                    case "WAF/AUXO_EXAM_NEEDJOINING_DISABLED":
                        mView.showDisableDialog();
                        break;
                    default:
                        handleCommonError(problemErrorEntry);
                        break;
                }
            } else {
                handleCommonError(problemErrorEntry);
            }
        }
    }

    /**
     * 通用错误处理
     */
    protected void handleCommonError(ProblemErrorEntry problemErrorEntry) {
        Throwable throwable = problemErrorEntry.getThrowable();
        if (throwable != null) {
            // Reacts according to the event during which the error happened; errors at any other
            // event are not shown. Subclasses may override this to add cases.
            switch (problemErrorEntry.getErrorEventName()) {
                case "problem.core.ON_CREATE":
                    mView.showErrorIndicator(throwable.getMessage());
                    break;
                case "problem.core.ON_START":
                    // At ON_START an answer conflict gets its own dialog; other errors show their
                    // message.
                    if(throwable instanceof AnswerConflictException){
                        mView.showAnswerConflictDialog();
                    } else {
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                    break;
                case "problem.core.ON_PREPARE_QUIZ":
                    //首次加载试题失败时，才显示错误页面
                    if (mIsFirstPrepareQuiz) {
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * 第一次加载完题目后的回调
     */
    protected void firstPrepareQuizReady(int curPosition) {

    }

    /**
     * 显示body
     */
    private void showQuizBody() {
        // A count of 0 or less shows the fetch-failure text; otherwise the view gets the count and
        // the current position.
        if (mProblemContext.getCurrentQuizCount() <= 0) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
        } else {
            mView.showQuizBody(mProblemContext.getCurrentQuizCount(), mCurQuizPosition);
        }
    }

    /**
     * 获取自定义的Drama 指导员
     *
     * @return BaseQtiDramaDirector
     */
    protected abstract BaseQtiDramaDirector getDramaDirector();
}
