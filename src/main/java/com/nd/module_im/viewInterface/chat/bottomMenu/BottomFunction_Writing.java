/*
 * Bottom menu entry that logs a chat-input event and starts the handwriting screen for a result
 * with no extras. It uses the literal request code 4098, the same one the scrawl entry sends along
 * with its scrawl flag.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.handwriting.HandWritingActivity;

/**
 * 底部功能菜单item:手写板，写好的图片以 Uri 返回（请求码 4098）
 */
public class BottomFunction_Writing extends BottomFunction_Base {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_bottom_writing);
    }

    @Override
    public int getAppResId() {
        return R.drawable.im_chat_bottom_icon_writing;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "手写");
        startActivityForResult(context, new Intent(context, HandWritingActivity.class), 4098);
    }
}
