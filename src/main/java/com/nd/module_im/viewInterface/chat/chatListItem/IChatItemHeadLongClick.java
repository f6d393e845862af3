/*
 * Single callback that receives the uid of the member whose avatar was long-pressed.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

/**
 * 长按群聊消息的头像（@该成员）
 */
public interface IChatItemHeadLongClick {
    void onChatItemHeadLongClick(String uid);
}
