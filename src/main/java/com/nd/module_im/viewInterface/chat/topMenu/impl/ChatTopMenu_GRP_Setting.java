/*
 * Top menu item that opens the group detail screen for a result, after sending an event through
 * EventAspect.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * <pre>
 * 功能描述:群设置
 * </pre>
 *
 */
public class ChatTopMenu_GRP_Setting implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // The event is sent before navigation, so it is recorded even if parsing the group ID on
        // the next line throws.
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        // The group ID comes from parsing the chatter URI, so a non-numeric URI throws
        // NumberFormatException before the screen opens.
        GroupDetailActivity.startForResult(StyleUtils.contextThemeWrapperToActivity(context), Long.parseLong(conversation.getChatterURI()));
    }
}
