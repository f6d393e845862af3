package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 选联系人转发；选择页（search_v2.SelectContactActivity）不在本应用中
 */
public final class SelectContactManager {

    public static void startSelectContactActivityByForward(Context context, ISDPMessage message) {
        Logger.w("SelectContactManager", "no contact selector to forward " + message.getRawMessage());
    }
}
