/*
 * Static Rx helpers: release a subscription, hand back a usable CompositeSubscription, and a
 * transformer that runs upstream work on a new thread while delivering results on the Android main
 * thread.
 */
package com.nd.module_cloudalbum.ui.util;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx 工具：订阅的创建与释放、线程切换
 */
public class RxUtil {

    public static void unsubscribeIfNotNull(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * A CompositeSubscription that has been unsubscribed unsubscribes anything added to it later,
     * so a null or used-up one is replaced with a fresh instance; callers must store the returned
     * value.
     */
    public static CompositeSubscription getNewCompositeSubIfUnsubscribed(CompositeSubscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }

    public static <T> Observable.Transformer<T, T> subscribeOnNewThreadAndObserveOnAndroidMainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
