/*
 * Contract for one action in the chat message long-press menu: its label, whether it applies to a
 * given message, and what tapping it does.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天界面长按功能菜单接口
 */
public interface IChatListLongClickMenu {
    String getLabel(Context ctx);
    void onClick(Context context, ISDPMessage message);
    boolean isEnable(ISDPMessage message);
}
