/*
 * Click handler for a dynamic chat-input menu in group chats that opens the menu's page with the
 * conversation's chatter URI appended as gid.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 群聊的动态菜单：打开菜单的页面，带上群的gid
 */
public class DynamicGroupTypeClickListener implements BottomFunction_DynChatInput.TypeClickListener {
    @Override
    public void onTypeClick(Context context, BottomFunction_DynChatInput menu, IConversation conversation) {
        String url = menu.getPageUrl();
        // A url without ? becomes url?gid=<uri>; one that already holds a query gets &gid=<uri>
        // instead.
        AppFactory.instance().goPage(context, url + (url.contains("?") ? "&" : "?") + "gid=" + conversation.getChatterURI());
    }
}
