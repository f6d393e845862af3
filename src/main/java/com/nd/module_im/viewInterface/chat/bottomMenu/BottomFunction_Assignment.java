/*
 * Bottom menu entry that hands the conversation's chatter to the ERP order flow of IMComponent. A
 * click logs an event, looks up the chatter's display name, and calls notifyPlaceErpOrder on the
 * main thread with the id and that name.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 底部功能菜单item:下单（ERP，只在组件配置 erp_enable 时出现），把聊天对象交给ERP下单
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
    public void onClick(final Context context) {
        EventAspect.triggerEvent("IM_talk_input", "下单");
        // The chatter URI is treated as a user id both for the name lookup and for the order.
        final String id = mConversation.getChatterURI();
        // Results are delivered on the main thread, where notifyPlaceErpOrder is called.
        ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        // An empty or null name falls back to the id, so the order gets a
                        // non-empty display name whenever the id is non-empty.
                        IMComponent.notifyPlaceErpOrder(context, id, TextUtils.isEmpty(name) ? id : name.toString(), "");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the name lookup fails, the order still goes ahead with the id as its
                        // name.
                        IMComponent.notifyPlaceErpOrder(context, id, id, "");
                    }
                });
    }
}
