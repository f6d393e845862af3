/*
 * One message row in the chat list, bound with setData to a non-null message, exposing its view,
 * long-click and avatar handlers, and released with destroy.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

import android.support.annotation.NonNull;
import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天列表中的一条消息
 */
public interface IChatListItem {
    void setData(@NonNull ISDPMessage message);

    ISDPMessage getData();

    View getView();

    void setLongClickListener(View.OnLongClickListener listener);

    void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick);

    void setHeadClickable(boolean clickable);

    void destroy();
}
