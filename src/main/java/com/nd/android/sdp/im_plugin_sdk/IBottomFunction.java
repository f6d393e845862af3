package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;

/**
 * An item of the chat's bottom menu.
 */
public interface IBottomFunction {

    String getLabel(Context ctx);

    int getAppResId();

    void onClick(Context context);

    void onConversationInited(String conversationId, String chatterUri);
}
