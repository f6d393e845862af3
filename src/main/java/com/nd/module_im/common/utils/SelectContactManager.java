package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.module_im.search_v2.activity.SelectContactActivity;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 选联系人转发
 */
public final class SelectContactManager {

    /** 打开选择联系人界面，选中后把消息转发过去 */
    public static void startSelectContactActivityByForward(Context context, ISDPMessage message) {
        SelectContactActivity.start(context, message);
    }
}
