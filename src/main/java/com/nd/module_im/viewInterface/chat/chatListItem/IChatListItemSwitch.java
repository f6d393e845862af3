/*
 * Switches an item's multi-select mode and hands it the selection callback.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

/**
 * 可多选的消息项
 */
public interface IChatListItemSwitch {
    void setMultiCheck(boolean multiCheck, ChatMultiCheckCallback callback);
}
