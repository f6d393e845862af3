/*
 * Bottom menu entry that logs a chat-input event and starts the video recording screen for a
 * result. The request code comes from ChatFragment's constant rather than a literal, so this
 * launcher and ChatFragment refer to one value.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.content.Intent;

import com.nd.android.social.mediaRecorder.RecordVideoActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.fragment.ChatFragment;

/**
 * 底部功能菜单item:小视频（录制结果 video_info，请求码 20）
 */
public class BottomFunction_SmallVideo extends BottomFunction_Base {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_bottom_small_video);
    }

    @Override
    public int getAppResId() {
        return R.drawable.im_chat_bottom_icon_video;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "小视频");
        startActivityForResult(context, new Intent(context, RecordVideoActivity.class), ChatFragment.REQUEST_CODE_SMALL_VEDIO);
    }
}
