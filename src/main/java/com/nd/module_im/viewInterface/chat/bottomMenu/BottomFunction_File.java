/*
 * Bottom menu entry that logs an event and then opens the local file explorer for a result.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;

/**
 * 底部功能菜单item:发送本地文件（结果 paths，请求码 4100）
 */
public class BottomFunction_File extends BottomFunction_Base {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_bottom_file);
    }

    @Override
    public int getAppResId() {
        return R.drawable.im_chat_bottom_icon_file;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "发送文件");
        // Request code 4100 is how the hosting activity recognises the file explorer's result, so
        // changing it means changing the receiver too.
        startActivityForResult(context, new Intent(context, LocalFileExplorerActivity.class), 4100);
    }
}
