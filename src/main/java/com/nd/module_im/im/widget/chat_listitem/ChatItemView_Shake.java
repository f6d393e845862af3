/*
 * Shows a shake message using the text row's behavior. It supplies its own send and receive
 * layouts through getHelper and shows the multi-select checkbox.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;

/**
 * 抖动消息的ListItem
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Shake extends ChatItemView_Text {

    public ChatItemView_Shake(Context context, boolean isSelf) {
        super(context, isSelf);
        mHelper.setMultiCheckVisibility(VISIBLE);
    }

    @NonNull
    @Override
    public BaseChatItemViewHelper getHelper(Context context, boolean isSelf) {
        // The layout is chosen by side; the helper inflates it into this view.
        return new BaseChatItemViewHelper(context,isSelf ? R.layout.im_chat_list_item_shake_send : R.layout.im_chat_list_item_shake_receive, this);
    }

}
