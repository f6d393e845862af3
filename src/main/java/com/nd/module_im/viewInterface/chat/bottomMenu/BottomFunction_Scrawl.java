/*
 * Bottom menu entry that logs a chat-input event and opens the handwriting screen with the scrawl
 * extra set to true. It shares its activity, request code and launch path with the writing entry;
 * only that extra, the label, the icon and the event name differ.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.handwriting.HandWritingActivity;

/**
 * 底部功能菜单item:涂鸦，画好的图片同手写板一样以 Uri 返回（请求码 4098）
 */
public class BottomFunction_Scrawl extends BottomFunction_Base {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_bottom_scrawl);
    }

    @Override
    public int getAppResId() {
        return R.drawable.im_chat_bottom_icon_scrawl;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "涂鸦");
        Intent intent = new Intent(context, HandWritingActivity.class);
        intent.putExtra(HandWritingActivity.EXTRA_SCRAWL, true);
        startActivityForResult(context, intent, 4098);
    }
}
