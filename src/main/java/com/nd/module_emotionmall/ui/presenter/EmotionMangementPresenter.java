/*
 * Contract for fetching one page of categories by source, offset and size, which the View receives
 * as a result or a message.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.model.ResultGetCategories;

public interface EmotionMangementPresenter extends BasePresenterImpl {
    void getCategoryList(String source, int offset, int size);

    interface View {
        void setCategoryList(ResultGetCategories list);

        void gotCategoryListError(String msg);
    }
}
