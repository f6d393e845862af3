/*
 * Contract for checking whether an emotion picture message may be forwarded. The view gets
 * progress callbacks and then either a result with a forwardable flag and a tip, or an error.
 */
package com.nd.module_im.im.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 表情消息能否转发的检查
 */
public interface ICheckEmotionMsgValidPresenter {
    void checkForward(Context context, IPictureMessage message);

    void cancel();

    interface IView {
        void onGetCheckResult(Context context, ISDPMessage message, boolean forwardable, String cantForwardTip);

        void onGetCheckResultError(Context context, Throwable e);

        void showProgress(Context context);

        void dismissProgress();
    }
}
