/*
 * Lets a message item start multi-select mode and add or remove one message from the selection.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息多选
 */
public interface ChatMultiCheckCallback {
    void openMultiCheck();

    void check(ISDPMessage message);

    void unCheck(ISDPMessage message);
}
