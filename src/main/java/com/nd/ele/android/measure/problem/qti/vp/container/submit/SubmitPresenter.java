/*
 * Runs the whole exam submit as one RxJava chain: it uploads the saved answers, submits the exam,
 * deletes the local answer records and clears the local answer mark, updating the view between
 * steps. Each step's callback is delivered on the Android main thread, so it can touch the view
 * directly. The exam returned by the submit is kept in fields, so a failure in the later cleanup
 * steps still counts as a successful submit. The running subscription lives in a composite that
 * the view clears when it is destroyed.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmPresenterInstance;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.exception.ProblemException;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SubmitPresenter extends BasePbmPresenterInstance implements SubmitContract.Presenter {
    /** Member Variable Begin */
    private ProblemContext mProblemContext;
    private SubmitContract.View mView;
    private CompositeSubscription mSubscriptions;
    private MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Set only in doOnNext after the submit step, together with mUserExam; the error handler reads
     * both to tell a failed submit from a failed cleanup.
     */
    private boolean mIsSubmitSuccess;
    private UserExam mUserExam;
    /** Member Variable End */

    /** Constructed Method Begin */
    public SubmitPresenter(SubmitContract.View view, ProblemContext problemContext,
            MeasureProblemConfig measureProblemConfig) {
        mProblemContext = problemContext;
        mView = view;
        mMeasureProblemConfig = measureProblemConfig;
        mSubscriptions = new CompositeSubscription();
    }

    /** Constructed Method End */

    /** Overrides Method Begin */
    @Override
    public void start() {
        submitAnswerAndPaper(mMeasureProblemConfig);
    }

    @Override
    public void unSubscribe() {
        // clear cancels the held subscriptions but keeps the composite usable, so start can still
        // add a new chain afterwards.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
    /** Overrides Method End */

    private void submitAnswerAndPaper(final MeasureProblemConfig config) {
        // Without a network nothing is uploaded, and the view shows the network-error panel
        // instead.
        if (!NetStateManager.onNet2()) {
            mView.showNetErrorDialog();
            return;
        }
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.hyee_loading_save_answer);
        // The first step saves the answers held in the problem context to the server; the next
        // step ignores its Boolean result.
        Subscription subscription = QtiAnswerRestoreManager.saveAnswerToRemote
                (mProblemContext, config)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Boolean, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(Boolean aBoolean) {
                        mView.setLoadingContent(R.string.hyee_loading_submit);
                        // 交卷时禁止用户返回
                        mView.disableBack(true);
                        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                .submitExam(config.getExamId(), config.getSessionId());
                    }
                })
                .doOnNext(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        // Records whether the server returned an exam before the later steps get a
                        // chance to fail.
                        mIsSubmitSuccess = userExam != null;
                        mUserExam = userExam;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        // A null exam becomes a ProblemException, which skips the remaining steps
                        // and reaches the error handler with mIsSubmitSuccess false, so the user
                        // sees the submit-failed message.
                        if (userExam == null) {
                            throw new ProblemException(AppContextUtil.getString(R.string.hyee_submit_fail));
                        }
                        // The map passes the exam through, so the deletion's Boolean result is
                        // dropped and a false value does not stop the chain.
                        return ExamDataLayerHelper.INSTANCE.getProblemService().deleteDbAnswerInfo
                                (config.getExamId(), config.getSessionId(),
                                        QtiPaperManager.getQuizIds())
                                .map(new Func1<Boolean, UserExam>() {
                                    @Override
                                    public UserExam call(Boolean aBoolean) {
                                        return userExam;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    // Clears the exam's local answer mark, again passing the submitted exam
                    // through in place of the Boolean result.
                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        // 清除本地答题标记
                        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                .clearLocalUserMark(config.getExamId())
                                .map(new Func1<Boolean, UserExam>() {
                                    @Override
                                    public UserExam call(Boolean aBoolean) {
                                        return userExam;
                                    }
                                });
                    }
                })
                .subscribe(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        // Reached only after all four steps have emitted.
                        mView.onSubmitSuccess(userExam);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Three server codes are routed to repeat-submit handling and never reach
                        // the success or failure branch below.
                        if (throwable instanceof InternalServerException) {
                            InternalServerException internalServerException =
                                    (InternalServerException) throwable;
                            switch (internalServerException.getCode()) {
                                case "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT":
                                case "WAF/AUXO_EXAM_NEEDJOINING_MARKED":
                                case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT":
                                    mView.handleRepeatSubmit();
                                    return;
                            }
                        }
                        // If the submit returned an exam but deleting answers or clearing the mark
                        // failed, the user still gets success with that exam; otherwise the
                        // failure message is shown.
                        if (mIsSubmitSuccess) {
                            mView.onSubmitSuccess(mUserExam);
                        } else {
                            mView.onSubmitError(AppContextUtil.getString(R.string.hyee_submit_fail));
                        }
                    }
                });
        // Kept so that unSubscribe can cancel the chain when the view goes away.
        mSubscriptions.add(subscription);
    }
}
