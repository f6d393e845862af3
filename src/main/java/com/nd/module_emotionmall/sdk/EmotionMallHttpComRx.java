/*
 * Wraps three blocking calls from EmotionMallHttpCom as RxJava 1 Observables built with
 * Observable.create. Nothing is sent until something subscribes, and the request then runs on the
 * subscribing thread unless a scheduler is applied. On success each Observable emits the single
 * result, which may be null, and then completes. A caught exception is passed to onError.
 */
package com.nd.module_emotionmall.sdk;

import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

public final class EmotionMallHttpComRx {

    public static Observable<ResultPostEmotionOrder> postEmotionOrder(final String pkg_id, final PaymentChannel channel) {
        return Observable.create(new Observable.OnSubscribe<ResultPostEmotionOrder>() {
            @Override
            public void call(Subscriber<? super ResultPostEmotionOrder> subscriber) {
                try {
                    // This emits null when pkg_id is empty or the channel is null, because
                    // postEmotionOrder returns null in those cases.
                    ResultPostEmotionOrder result = EmotionMallHttpCom.postEmotionOrder(pkg_id, channel);
                    subscriber.onNext(result);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<UserOrder> patchSingleEmotionOrder(final String pkg_id) {
        return Observable.create(new Observable.OnSubscribe<UserOrder>() {
            @Override
            public void call(Subscriber<? super UserOrder> subscriber) {
                try {
                    UserOrder result = EmotionMallHttpCom.patchSingleEmotionOrder(pkg_id);
                    // This emits null when the server returns no order for the id.
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<ResultPostCheckEmotionAvailable> postCheckEmotion(final String pkg_id) {
        return Observable.create(new Observable.OnSubscribe<ResultPostCheckEmotionAvailable>() {
            @Override
            public void call(Subscriber<? super ResultPostCheckEmotionAvailable> subscriber) {
                // postCheckEmotion always builds a result, so the value emitted here is never
                // null.
                try {
                    ResultPostCheckEmotionAvailable result = EmotionMallHttpCom.postCheckEmotion(pkg_id);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

}
