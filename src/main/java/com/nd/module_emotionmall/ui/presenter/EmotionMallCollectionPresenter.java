/*
 * Contract between a screen of collected emoticon codes and its presenter, which loads or deletes
 * codes and reports back through View callbacks.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import java.util.List;

public interface EmotionMallCollectionPresenter extends BasePresenterImpl {
    void getEmotionFavList(Context context);

    void deleteEmotionFav(Context context, List<String> emotCodes);

    interface View {
        void setEmotionFavList(List<String> emotCodes);
        void deleteEmotionFavSuccess(List<String> emotCodes);
        void loading(boolean bIsLoading);
        void errorToast(String str);
    }
}
