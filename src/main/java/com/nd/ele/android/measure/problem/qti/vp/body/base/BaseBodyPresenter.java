/*
 * Holds the shared state for one quiz page's presenter and starts it by either showing the quiz or
 * asking for it to be prepared. start raises the view's loading indicator. It then calls showQuiz
 * at once if the quiz at mPosition is ready; otherwise it posts a prepare request, whose reply
 * arrives in BaseBodyFragment.onPrepareQuizReady. Subclasses register their Rx work in
 * mSubscriptions.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.Serializable;

import rx.subscriptions.CompositeSubscription;

/**
 * Body基类Presenter
 * <p/>
 */
public abstract class BaseBodyPresenter implements BasePbmPresenter, BaseBodyContract.Presenter {
    protected ProblemContext mProblemContext;

    protected int mPosition;

    protected BaseBodyContract.View mView;

    protected MeasureProblemConfig mMeasureProblemConfig;

    protected CompositeSubscription mSubscriptions;

    public BaseBodyPresenter(ProblemContext problemContext, int position, BaseBodyContract.View view, MeasureProblemConfig measureProblemConfig) {
        this.mProblemContext = problemContext;
        this.mPosition = position;
        this.mView = view;
        this.mMeasureProblemConfig = measureProblemConfig;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        remoteQuiz();
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes everything added so far but leaves the composite usable, so a submit
        // made after a stop can still be tracked.
        if (mSubscriptions != null) mSubscriptions.clear();
    }


    @Override
    public boolean isLastQuiz() {
        // Positions are zero-based: with 5 quizzes, position 4 and above count as last. With a
        // count of 0, every position counts as last.
        return mPosition >= mProblemContext.getCurrentQuizCount() - 1;
    }

    /**
     * 获取题目
     */
    private void remoteQuiz() {
        // The indicator is raised in both branches and is lowered only by the fragment's
        // load-success handler.
        mView.setLoadingIndicator(true);
        if (mProblemContext.isQuizReady(mPosition)) {
            mView.showQuiz();
        } else {
            EventBus.postEvent("ele.measure.problem.ON_PREPARE_QUIZ", mPosition);
        }
    }

    @Override
    public boolean isSupportQuizType() {
        boolean isSupport = false;
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz != null) {
            Serializable serialExpand = quiz.getSerialExpand("IS_SUPPORT_QUIZ_TYPE");
            // Only a stored Boolean true counts as supported; a missing key, a value of another
            // type, or false all give false.
            if (serialExpand != null && serialExpand instanceof Boolean && (Boolean) serialExpand) {
                isSupport = true;
            }
        }
        return isSupport;
    }
}
