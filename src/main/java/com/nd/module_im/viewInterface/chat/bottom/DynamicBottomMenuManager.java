/*
 * Singleton for dynamic chat input menus. filterAndCreateMenus ignores its arguments and returns a
 * new empty list on each call, so callers get no dynamic entries and may add to the list freely.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_DynChatInput;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 其他组件提供的聊天输入菜单。应用里没有组件提供（DynChatInputMenu 事件没有事件名，不注册），
 * 所以每种聊天都没有动态菜单
 */
public enum DynamicBottomMenuManager {
    INSTANCE;

    public List<IBottomFunction> filterAndCreateMenus(int chatterType, IConversation conversation,
                                                      BottomFunction_DynChatInput.TypeClickListener typeClickListener) {
        return new ArrayList<>();
    }
}
