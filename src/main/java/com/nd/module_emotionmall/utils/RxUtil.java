/*
 * Holds RxJava 1 helpers: a transformer that runs work off the main thread and delivers results on
 * it, and null-tolerant handling of subscriptions.
 */
package com.nd.module_emotionmall.utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class RxUtil {
    private RxUtil() {
    }

    public static <T> Observable.Transformer<T, T> subscribeOnNewThreadAndObserveOnAndroidMainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Each subscription gets its own new thread for the upstream work, and every
                // emission is delivered on the Android main thread.
                return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static CompositeSubscription getNewCompositeSubIfUnsubscribed(CompositeSubscription subscription) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a
        // new one is returned in its place.
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }

    public static void unsubscribeIfNotNull(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
