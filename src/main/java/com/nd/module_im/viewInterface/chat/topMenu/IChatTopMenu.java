/*
 * One top menu entry of a chat page; getSortName is the key by which ChatTopMenuFactory's sort
 * string ranks entries.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 聊天页顶部菜单的一项：名称、图标、排序名与点击
 */
public interface IChatTopMenu {
    String getName(Context context);

    int getICon();

    /** 与排序串中的名称对应 */
    String getSortName();

    void onClick(Context context, IConversation conversation);
}
