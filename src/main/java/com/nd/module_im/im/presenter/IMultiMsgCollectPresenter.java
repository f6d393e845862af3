/*
 * Contract for collecting a merged message or deleting a collection by source id.
 * MultiForwardMsgActivity implements IView, and it closes itself on onDeleteSuccess.
 */
package com.nd.module_im.im.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

/**
 * 合并消息的收藏与取消收藏
 */
public interface IMultiMsgCollectPresenter {
    void collect(Context context, IAssociateMessage message);

    void delete(Context context, String sourceId);

    void quit();

    interface IView {
        void showPending(int msgRes);

        void dismissPend();

        void onDeleteSuccess();

        void onDeleteFaild(Throwable e);
    }
}
