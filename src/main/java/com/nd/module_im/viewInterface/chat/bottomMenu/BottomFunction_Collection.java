/*
 * Bottom menu entry that logs an event and then opens the collection component's send page for a
 * result.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.fragment.ChatFragment;

/**
 * 底部功能菜单item:发送收藏（收藏组件的选择页，结果 selected_collection，请求码 27）
 */
public class BottomFunction_Collection extends BottomFunction_Base {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_collection);
    }

    @Override
    public int getAppResId() {
        return R.drawable.im_chat_bottom_icon_collection;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "收藏");
        // The request code lets the chat screen tell this result apart from the results of other
        // pages.
        goPageForResult(context, "cmp://com.nd.social.collection/collection_send_page", ChatFragment.REQUEST_CODE_COLLECTION);
    }
}
