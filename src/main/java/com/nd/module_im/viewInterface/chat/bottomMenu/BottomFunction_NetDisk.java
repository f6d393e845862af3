/*
 * Bottom menu entry that opens the net disk component's send page for a result, passing the
 * current conversation id in the page URL.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.fragment.ChatFragment;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 底部功能菜单item:发送网盘文件（网盘组件的选择页，结果 send_list，请求码 26）
 */
public class BottomFunction_NetDisk extends BottomFunction_Base {
    private final IConversation mConversation;

    public BottomFunction_NetDisk(@NonNull IConversation conversation) {
        mConversation = conversation;
    }

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_bottom_net_disk);
    }

    @Override
    public int getAppResId() {
        return R.drawable.im_chat_bottom_icon_net_disk;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "网盘");
        goPageForResult(context, "cmp://com.nd.social.netdisk/netdisk_send_page?conversation_id="
                + mConversation.getConversationId(), ChatFragment.REQUEST_CODE_NETDISK);
    }
}
