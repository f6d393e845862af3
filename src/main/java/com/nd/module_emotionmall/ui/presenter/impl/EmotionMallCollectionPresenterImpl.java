/*
 * Loads and deletes the current user's collected emoticon codes on an io thread and delivers the
 * results to the View on the main thread. Each request is built as an Rx Observable, and its
 * Subscription joins one CompositeSubscription, so onDestroy cancels every pending request and
 * later callbacks never reach a torn-down View. The constructor creates that composite, so it must
 * run before any request.
 */
package com.nd.module_emotionmall.ui.presenter.impl;

import android.content.Context;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.cs.emotion.EmotionCollector;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.ui.presenter.EmotionMallCollectionPresenter;
import com.nd.module_emotionmall.utils.CommonUtils;
import com.nd.module_emotionmall.utils.ExceptionUtils;
import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.module_emotionmall.utils.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmotionMallCollectionPresenterImpl implements EmotionMallCollectionPresenter {

    private View pView;
    private CompositeSubscription mCompositeSubscription;

    public EmotionMallCollectionPresenterImpl(View pView) {
        this.pView = pView;
        // The field is still null at this point, and the helper's result is the composite that
        // every request adds its Subscription to.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void getEmotionFavList(final Context context) {
        Subscription getEmotionSubscription = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> result;
                try {
                    // The source of the codes depends on the network type: a value of 0 reads them
                    // from the smiley collector service for the current uid and environment, and
                    // any other value asks EmotionCollector.
                    if (CommonUtils.getNetworkType(context) == 0) {
                        result = SmileyManager.getInstance().getCollectorSerivce()
                                              .resumeAllCollectedEmotCodes(context, ImUtil.getCurrentUid(), LocalPathUtil.getInstance().getEnv());
                        subscriber.onNext(result);
                    }else{
                        result = EmotionCollector.getFavourEmotionCodes(context);
                        subscriber.onNext(result);
                    }

                } catch (ResourceException e) {
                    e.printStackTrace();
                    // This error goes to onErrorResumeNext below rather than to the Subscriber's
                    // onError.
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                // If the read fails, the codes are read again from the collector service, on the
                // same io thread. The view still gets a list instead of an error toast.
                .onErrorResumeNext(Observable.fromCallable(new Callable<List<String>>() {
                    @Override
                    public List<String> call() {
                        return SmileyManager.getInstance().getCollectorSerivce()
                                            .resumeAllCollectedEmotCodes(context, ImUtil.getCurrentUid(), LocalPathUtil.getInstance().getEnv());
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This runs only if the fallback read also fails, and the View gets no
                        // callback at all, so it is left with neither a list nor a toast.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<String> result) {
                        pView.setEmotionFavList(result);
                    }
                });
        // The load is tracked so that onDestroy can cancel it if the screen closes before the
        // results arrive.
        mCompositeSubscription.add(getEmotionSubscription);
    }

    @Override
    public void deleteEmotionFav(final Context context, final List<String> emotCodes) {
        Subscription deleteSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The removal returns nothing, so a null item is emitted only to signal success to
                // onNext.
                String result = null;
                try {
                    // This runs on the io thread; a ResourceException skips onNext, so the View
                    // gets errorToast instead of deleteEmotionFavSuccess.
                    EmotionCollector.removeCollectedEmotionsByEmotCodes(context, emotCodes);
                    subscriber.onNext(result);

                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is taken from the exception, and the delete-failed string
                        // resource is also passed to the helper.
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.emotionmall_delete_failed);
                        pView.errorToast(message);
                    }

                    @Override
                    public void onNext(String result) {
                        // The removal returns nothing, so the callback echoes back the same
                        // emotCodes list the caller passed in.
                        pView.deleteEmotionFavSuccess(emotCodes);
                    }
                });

        mCompositeSubscription.add(deleteSubscription);
    }


    @Override
    public void onDestroy() {
        // Cancels every tracked load and delete, after which none of them calls back into the
        // View.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
