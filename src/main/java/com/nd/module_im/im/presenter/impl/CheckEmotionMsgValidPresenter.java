/*
 * Checks whether a picture message may be forwarded and reports the answer to the view. Without a
 * smiley mall the answer is an immediate yes. Otherwise the emotion code is sent through a
 * synchronous app factory event on an IO thread, and the reply is parsed on the main thread.
 * mCheckForwardSub holds the running check so that a new call or cancel can stop it.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckEmotionMsgValidPresenter implements ICheckEmotionMsgValidPresenter {

    private static final String KEY_AVALIABLE = "available"; // 是否可用
    private static final String KEY_TIP = "message"; // 不可用时的提示语
    private static final String KEY_CODE = "code"; // emotion code
    private IView mView;
    private Subscription mCheckForwardSub;

    public CheckEmotionMsgValidPresenter(IView view) {
        this.mView = view;
    }

    @Override
    public void checkForward(final Context context, final IPictureMessage message) {
        // This path shows no progress and passes a null tip.
        if (!IMComConfig.hasSmileyMall()) {
            // 如果没有大咖配置，则转发肯定有权限
            mView.onGetCheckResult(context, message, true, null);
        } else {
            // A new check cancels the previous one instead of being dropped, so only the latest
            // message's result reaches the view.
            if (mCheckForwardSub != null) {
                mCheckForwardSub.unsubscribe();
            }
            mView.showProgress(context);
            mCheckForwardSub = Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                @Override
                public void call(Subscriber<? super MapScriptable> subscriber) {
                    try {
                        String code = message.getOriPicture().getUrl().replace("smiley://", "");
                        MapScriptable paramas = new MapScriptable();
                        paramas.put(KEY_CODE, code);

                        MapScriptable[] result = AppFactory.instance()
                                .triggerEventSync(context, "emotionmall_check_emotion_available_async", paramas);
                        // Only the first reply is used; no reply yields null, which onNext treats
                        // as not available.
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onNext(null);
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MapScriptable>() {
                        @Override
                        public void onCompleted() {
                            // onNext has already reported the result, so progress is dismissed
                            // after the view has the answer.
                            mCheckForwardSub = null;
                            mView.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mCheckForwardSub = null;
                            mView.onGetCheckResultError(context, e);
                            mView.dismissProgress();
                        }

                        @Override
                        public void onNext(MapScriptable result) {
                            boolean available = false;
                            String cantForwardTip = null;
                            if (result != null) {
                                if (result.containsKey(KEY_AVALIABLE)) {
                                    // Boolean.valueOf on the string form is true only for "true"
                                    // in any letter case. So a Boolean true or the string "true"
                                    // allows forwarding, and anything else denies it.
                                    available = Boolean.valueOf(String.valueOf(result.get(KEY_AVALIABLE)));
                                }
                                if (result.containsKey(KEY_TIP)) {
                                    cantForwardTip = String.valueOf(result.get(KEY_TIP));
                                }
                            }
                            // The tip stays null when the reply has no message key.
                            mView.onGetCheckResult(context, message, available, cantForwardTip);
                        }
                    });
        }
    }

    @Override
    public void cancel() {
        // Clearing the field lets the next checkForward start without unsubscribing an old
        // subscription.
        if (mCheckForwardSub != null) {
            mCheckForwardSub.unsubscribe();
            mCheckForwardSub = null;
        }
    }
}
