/*
 * Contract for paging emotion packages: the presenter fetches one page, and the View receives
 * either the list or an error.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.bean.Package;

import java.util.List;

public interface EmotionMallMainListPresenter extends BasePresenterImpl {

    void getEmotionPackageList(int pageIndex, String sourceId);

    interface View {
        void setEmotionPackageList(List<Package> list);
        void getEmotionPackagesError();
        void errorToast(String str);
    }
}
