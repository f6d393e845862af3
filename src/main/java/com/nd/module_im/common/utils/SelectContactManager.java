/*
 * Opens the contact picker to forward a chat message, either as a plain start or for a result sent
 * back to the calling activity.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.search_v2.activity.SelectContactActivity;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 选联系人转发
 */
public final class SelectContactManager {

    /** 打开选择联系人界面，选中后把消息转发过去 */
    public static void startSelectContactActivityByForward(Context context, ISDPMessage message) {
        // Delegates to the picker's own starter; no result comes back.
        SelectContactActivity.start(context, message);
    }

    /**
     * 打开选择联系人界面转发消息，结果回到 activity 的 requestCode
     *
     * @param position 消息在列表中的位置（-1 表示不在列表中）
     */
    public static void startSelectContactActivityByForward(Activity activity, ISDPMessage message, int position, int requestCode) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        // The message goes under the picker's message key; the result returns to the caller's
        // onActivityResult with requestCode.
        intent.putExtra(SelectContactActivity.KEY_MESSAGE, message);
        activity.startActivityForResult(intent, requestCode);
    }
}
