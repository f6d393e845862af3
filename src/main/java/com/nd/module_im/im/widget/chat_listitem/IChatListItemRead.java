/*
 * Lets a message item that shows read state be told which conversation it belongs to.
 */
package com.nd.module_im.im.widget.chat_listitem;

/**
 * 显示已读状态的消息项：需要知道所在会话
 */
public interface IChatListItemRead {
    void setConversationId(String conversationId);
}
