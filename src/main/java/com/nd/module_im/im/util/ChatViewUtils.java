/*
 * Turns a view's clicks into an RxJava stream and drops repeat clicks.
 */
package com.nd.module_im.im.util;

import android.view.View;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 聊天界面的控件工具
 */
public final class ChatViewUtils {
    /** 控件的点击（半秒内的重复点击只算一次） */
    public static Observable<View> getClickObservable(final View view) {
        // Subscribing installs the view's click listener. A view holds only one such listener, so
        // a later subscription or setOnClickListener call replaces it.
        return Observable.create(new Observable.OnSubscribe<View>() {
            @Override
            public void call(final Subscriber<? super View> subscriber) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener stays on the view after unsubscribe, so this check keeps it
                        // from emitting into a finished subscriber.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(v);
                        }
                    }
                });
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }
}
