/*
 * Builds and shows the long-press menu for a chat message. getMenus asks each candidate item
 * whether it applies to the message and keeps the ones that do in a fixed order. show turns them
 * into a dialog list and sends a tap back to the item at the same position. The singleton holds no
 * state, so every call builds fresh item objects.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天消息长按菜单：列出对该消息可用的各项，点击即执行
 */
public final class MessageLongClickMenuFactory {
    private static final MessageLongClickMenuFactory INSTANCE = new MessageLongClickMenuFactory();

    public static MessageLongClickMenuFactory getInstance() {
        return INSTANCE;
    }

    /** 该消息可用的菜单项，依次为复制、转发、分享、删除、撤回、收藏、转为待办、语音转文字等（有ERP时还有下单），最后是“更多”（多选） */
    public List<IChatListLongClickMenu> getMenus(ISDPMessage message, ChatMultiCheckCallback callback) {
        // Kept apart from the array because it needs the callback, and it is added, always last,
        // only when that callback is non-null.
        MenuItemMore more = new MenuItemMore();
        more.setMultiCallback(callback);
        // When ERP is not available the last slot is null; the loop below skips it.
        IChatListLongClickMenu[] all = {new MenuItemCopy(), new MenuItemForward(), new MenuItemShare(), new MenuItemDelete(), new MenuItemRecall(),
                new MenuItemCollection(), new MenuItem2Todo(), new MenuItemAudioToText(), new MenuItemForwardNetDisk(),
                new MenuItemAddToSmiley(), new MenuItemViewSmileyAlbum(), IMComConfig.isERPAvaiable() ? new MenuItemAssign() : null};
        List<IChatListLongClickMenu> menus = new ArrayList<>();
        for (IChatListLongClickMenu menu : all) {
            if (menu != null && menu.isEnable(message)) {
                menus.add(menu);
            }
        }
        if (callback != null && more.isEnable(message)) {
            menus.add(more);
        }
        return menus;
    }

    /** 显示菜单，没有可用项时返回 null */
    public MaterialDialog show(final Context context, final ISDPMessage message, ChatMultiCheckCallback callback) {
        if (message == null) {
            return null;
        }
        final List<IChatListLongClickMenu> menus = getMenus(message, callback);
        if (menus.isEmpty()) {
            return null;
        }
        List<String> labels = new ArrayList<>();
        for (IChatListLongClickMenu menu : menus) {
            labels.add(menu.getLabel(context));
        }
        return new MaterialDialog.Builder(context)
                .items(labels)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Positions line up with menus because labels were built from it in the
                        // same order, so position picks the tapped item.
                        menus.get(position).onClick(context, message);
                    }
                })
                .show();
    }
}
