/*
 * Contract for the shared parts of a message item. The presenter binds a message, handles head
 * clicks and quits. Its view toggles the progress bar, the failed-send mark and the sender name,
 * and tears itself down.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息项的公共部分：发送状态、发送者名字、头像点击
 */
public interface IBaseItemPresenter {
    void setData(ISDPMessage message);

    void headClick(ISDPMessage message, android.view.View view);

    void quit();

    interface View {
        void setProgressBarVisibility(boolean visibility);

        void setFailedSendVisibility(boolean visibility);

        void setNameTextViewVisibility(boolean visibility);

        void setName(String name);

        void quitView();
    }
}
