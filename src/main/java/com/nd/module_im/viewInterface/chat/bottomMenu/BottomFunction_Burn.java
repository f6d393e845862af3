/*
 * Bottom menu entry that toggles burn-after-reading. Its label is fixed at construction from the
 * current mode. A click logs an event and runs the supplied callback.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;

import rx.functions.Action0;

/**
 * 底部功能菜单item:进入或退出阅后即焚，由聊天界面的回调切换
 */
public class BottomFunction_Burn extends BottomFunction_Base {
    private final Action0 mCallback;
    /**
     * Fixed for this object's life, so the label changes only when a new entry is built.
     */
    private final boolean mIsBurnNow;

    public BottomFunction_Burn(@NonNull Action0 callback, boolean isBurnNow) {
        mCallback = callback;
        mIsBurnNow = isBurnNow;
    }

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(mIsBurnNow ? R.string.im_chat_bottom_burn_exit : R.string.im_chat_bottom_burn);
    }

    @Override
    public int getAppResId() {
        return R.drawable.im_chat_bottom_icon_burn;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "阅后即焚");
        // The entry does not track the mode itself; the callback decides what switching means.
        mCallback.call();
    }
}
