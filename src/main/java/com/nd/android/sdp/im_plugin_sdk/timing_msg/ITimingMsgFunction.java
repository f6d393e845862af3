package com.nd.android.sdp.im_plugin_sdk.timing_msg;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

/**
 * Timing message plugin: its bottom menu item for a conversation, or null.
 */
public interface ITimingMsgFunction {

    IBottomFunction getButtomIconView(String conversationId, String chatterUri);
}
