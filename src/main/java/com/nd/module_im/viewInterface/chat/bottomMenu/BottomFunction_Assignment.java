package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 底部功能菜单item:下单（ERP，只在组件配置 erp_enable 时出现）
 */
public class BottomFunction_Assignment extends BottomFunction_Base {
    private final IConversation mConversation;

    public BottomFunction_Assignment(@NonNull IConversation conversation) {
        mConversation = conversation;
    }

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_assignment);
    }

    @Override
    public int getAppResId() {
        return R.drawable.im_chat_bottom_icon_assignment;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "下单");
        // 应用中没有ERP组件
        ToastUtils.display(context, context.getString(R.string.im_chat_bottom_no_erp, mConversation.getChatterURI()));
    }
}
