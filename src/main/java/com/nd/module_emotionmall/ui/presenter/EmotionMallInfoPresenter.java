/*
 * Contract between a package-detail screen and its presenter: the screen asks for package info,
 * the package's emotion codes and file downloads, and receives results or error messages through
 * View.
 */
package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.List;
import java.util.UUID;

/**
 * 表情包详情
 */
public interface EmotionMallInfoPresenter extends BasePresenterImpl {
    void getEmotionPackageInfo(String pkgId);

    void getEmotionPackageEmotions(String pkgId);

    void download(String localUri, UUID dentryId, String path, IDataProcessListener listener);

    interface View {
        void setEmotionPackageInfo(Package pkg);

        void setEmotionPackageEmotions(List<String> emotCodes);

        void loadingSuc();

        void errorToast(String msg);

        void errorNetWord(String msg);
    }
}
