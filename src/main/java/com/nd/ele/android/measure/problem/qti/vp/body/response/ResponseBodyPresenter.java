/*
 * Handles the submit button for one quiz page: an unsupported quiz type simply moves on, an
 * unanswered quiz asks for confirmation, and an answered one is submitted online. Submission saves
 * the single answer remotely and then fetches the question with its graded answer; this runs on
 * the io scheduler and delivers the result on the main thread. On success the view shows the
 * result and advances. A null answer or an error lowers the spinner and shows a toast, except for
 * the exam-timeout code, which is broadcast instead.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerAnalyseTransformManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyContract;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyPresenter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Body正常有提交逻辑界面Presenter
 * <p/>
 */
public class ResponseBodyPresenter extends BaseBodyPresenter {
    public ResponseBodyPresenter(ProblemContext problemContext, int position, BaseBodyContract.View view, MeasureProblemConfig measureProblemConfig) {
        super(problemContext, position, view, measureProblemConfig);
    }

    @Override
    public void handleSubmitClick() {
        if (!isSupportQuizType()) {
            mView.nextQuiz();
        } else if (!isDone()) {
            mView.showUndoDialog();
        } else {
            // The network check comes before any loading state is set, so an offline tap only
            // shows the toast and leaves the button unchanged.
            if (!NetStateManager.onNet2()) {
                mView.showToast(AppContextUtil.getString(R.string.hyee_network_error));
                return;
            }
            submitUserAnswer();
        }
    }

    /**
     * 题目是否已作答
     *
     * @return true 已作答
     */
    @Override
    public boolean isDone() {
        Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
        return userAnswer != null && userAnswer.isDone();
    }

    /**
     * 提交单个答案
     */
    private void submitUserAnswer() {
        mView.setSubmitAnswerLoadingIndicator(true);
        Subscription subscription = QtiAnswerRestoreManager.saveSingleAnswerToRemote(mProblemContext, mMeasureProblemConfig, mPosition).
                flatMap(new Func1<Boolean, Observable<Answer>>() {
                    @Override
                    public Observable<Answer> call(Boolean aBoolean) {
                        return QtiAnswerAnalyseTransformManager.getSingleQuestionAndAnswer(mProblemContext, mMeasureProblemConfig, mPosition);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Answer>() {
            @Override
            public void call(Answer userAnswer) {
                // A null answer from the fetch is treated as a failed submit, and the button is
                // re-enabled.
                if (userAnswer == null) {
                    mView.setSubmitAnswerLoadingIndicator(false);
                    mView.showToast(AppContextUtil.getString(R.string.hyee_sumit_user_answer_fail));
                } else {
                    mView.showResponseResult();
                    mView.nextQuiz();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The button is re-enabled before the message is chosen, including in the timeout
                // case.
                mView.setSubmitAnswerLoadingIndicator(false);
                if (throwable instanceof InternalServerException) {
                    InternalServerException e = (InternalServerException) throwable;
                    switch (e.getCode()) {
                        // This server code ends in an exam-time-out event with no toast.
                        case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT":
                            EventBus.postEvent("ele.measure.problem.EXAM_TIME_OUT");
                            return;
                        default:
                            break;
                    }
                }
                mView.showToast(throwable.getMessage());
            }
        });
        // Added here so that unSubscribe on stop drops this chain; a result arriving after that is
        // not delivered.
        mSubscriptions.add(subscription);
    }

}
