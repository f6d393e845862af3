/*
 * Bottom menu entry built from outside data: a label, an icon URL and a page URL, tied to one
 * conversation. It reports a fixed drawable as its resource and hands every click to the
 * TypeClickListener, together with itself and the conversation.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 底部功能菜单item:其他组件提供的聊天输入菜单（名称、图标地址、页面地址），点击交给聊天类型的监听
 */
public class BottomFunction_DynChatInput extends BottomFunction_Base {

    /**
     * Decides what a dynamic entry does on click; it can read the icon and page URLs from the
     * entry passed in.
     */
    public interface TypeClickListener {
        void onTypeClick(Context context, BottomFunction_DynChatInput menu, IConversation conversation);
    }

    private final String mLabel;
    private final String mIconUrl;
    private final String mPageUrl;
    private final IConversation mConversation;
    private final TypeClickListener mTypeClickListener;

    public BottomFunction_DynChatInput(String label, String iconUrl, String pageUrl, IConversation conversation,
                                       TypeClickListener typeClickListener) {
        mLabel = label;
        mIconUrl = iconUrl;
        mPageUrl = pageUrl;
        mConversation = conversation;
        mTypeClickListener = typeClickListener;
    }

    @Override
    public String getLabel(Context ctx) {
        return mLabel;
    }

    @Override
    public int getAppResId() {
        // The remote icon URL is exposed separately through getIconUrl.
        return R.drawable.im_chat_bottom_icon_dynamic;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    @Override
    public void onClick(Context context) {
        // Clicks are not logged here, unlike the fixed entries; the listener must not be null.
        mTypeClickListener.onTypeClick(context, this, mConversation);
    }
}
