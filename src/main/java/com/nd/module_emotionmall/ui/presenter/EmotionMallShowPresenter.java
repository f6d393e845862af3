/*
 * Contract for a package detail screen: the presenter loads package info and collects or forwards
 * an emotion, then drives the View's loading dialog, toasts and info display, with the View
 * supplying a Context.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import com.nd.module_emotionmall.sdk.bean.Package;

public interface EmotionMallShowPresenter extends BasePresenterImpl {

    void getEmotionPackageInfo(String emotionId);

    void postCollectEmotion(String emotionId);

    void forwardEmotion(String userId, String emotionId);

    interface View {
        void setEmotionPackageInfo(Package pkg);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void loading(boolean bIsLoading);

        void errorToast(String msg);

        void toast(int resId);

        Context getContext();
    }
}
