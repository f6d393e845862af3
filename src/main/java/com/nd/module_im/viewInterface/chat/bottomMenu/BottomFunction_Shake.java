/*
 * Bottom menu entry whose click logs a chat-input event and then runs the callback handed in by
 * the chat screen, so the entry itself holds no chat state.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;

import rx.functions.Action0;

/**
 * 底部功能菜单item:抖一抖，由聊天界面的回调发出
 */
public class BottomFunction_Shake extends BottomFunction_Base {
    /**
     * Must be non-null: onClick calls it on every tap without a check.
     */
    private final Action0 mCallback;

    public BottomFunction_Shake(@NonNull Action0 callback) {
        mCallback = callback;
    }

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_bottom_shake);
    }

    @Override
    public int getAppResId() {
        return R.drawable.im_chat_bottom_icon_shake;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "抖一抖");
        mCallback.call();
    }
}
