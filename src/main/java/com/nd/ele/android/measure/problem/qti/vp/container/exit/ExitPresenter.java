/*
 * Saves answers that still need submitting before an exit and reports the outcome to the view.
 * start() asks QtiAnswerRestoreManager for pending answers and either reports success at once or
 * runs the remote save, whose result or error ends in one of the view's two callbacks. The save
 * subscription is kept in a CompositeSubscription that unSubscribe clears.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 退出答案保存P类
 */
public class ExitPresenter implements ExitContract.Presenter {
    private CompositeSubscription mSubscriptions;
    private ExitContract.View mView;
    private ProblemContext mProblemContext;
    private MeasureProblemConfig config;

    public ExitPresenter(ExitContract.View view, ProblemContext problemContext,
                         MeasureProblemConfig measureProblemConfig) {
        this.mProblemContext = problemContext;
        this.mView = view;
        this.config = measureProblemConfig;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        List<AnswerInfo> answerInfoList = QtiAnswerRestoreManager.getNeedSubmittedAnswerInfoList(mProblemContext);
        // Null and empty lists both count as nothing to save.
        if (answerInfoList == null || answerInfoList.isEmpty()) {
            //没有新的答案需要保存，直接退出
            mView.onSaveSuccess();
            return;
        }
        //有新的答案，需要保存到服务端
        saveAnswer(answerInfoList);
    }

    private void saveAnswer(List<AnswerInfo> answerInfoList) {
        // The loading panel and its text are set on the calling thread before the save subscribes.
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.hyee_loading_save_answer);
        Subscription subscription = QtiAnswerRestoreManager
                .saveAnswerToRemote(mProblemContext, config, answerInfoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSaveSuccess) {
                        handleSaveResult(isSaveSuccess);
                    }

                    private void handleSaveResult(Boolean isSaveSuccess) {
                        if (isSaveSuccess) {
                            mView.onSaveSuccess();
                        } else {
                            mView.onSaveFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleSaveError(throwable);
                    }

                    // An error is treated like a false result, so the view still gets onSaveFail
                    // and can exit.
                    private void handleSaveError(Throwable throwable) {
                        mView.onSaveFail();
                    }
                });
        // Kept so unSubscribe can cancel it; once it is cancelled, no callback reaches the view.
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes everything held but leaves the composite usable for a later
            // start().
            mSubscriptions.clear();
        }
    }
}
