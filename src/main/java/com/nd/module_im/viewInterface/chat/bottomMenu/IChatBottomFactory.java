/*
 * Builds the bottom function menu for one conversation; both the conversation argument and the
 * returned list are marked non-null.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 聊天界面底部功能菜单的提供者：每种聊天给出自己的菜单
 */
public interface IChatBottomFactory {
    @NonNull
    List<IBottomFunction> getMenus(@NonNull IConversation conversation);
}
