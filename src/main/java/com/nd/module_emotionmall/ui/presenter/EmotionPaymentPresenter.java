/*
 * Contract for a payment screen that loads one package's info; the View shows it, loading and
 * error states, and a pending state it can clear.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.bean.Package;

public interface EmotionPaymentPresenter extends BasePresenterImpl {

    void getEmotionPackageInfo(String emotionId);

    interface View {
        void setEmotionPackageInfo(Package pkg);

        void loading(boolean bIsLoading);

        void errorToast(String msg);

        void errorNetWord(String str);

        void pending(int state);

        void cleanPending();
    }
}
