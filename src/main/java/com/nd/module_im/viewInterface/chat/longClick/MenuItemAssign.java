/*
 * Long-press action that places an ERP order from a one-to-one chat message. isEnable accepts
 * non-burn text or rich messages whose conversation has a person as chatter. onClick records an
 * analytics event, looks up the conversation and resolves the chatter's display name. It then
 * passes the chatter URI, that name and the message text to IMComponent.notifyPlaceErpOrder.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Subscriber;

/**
 * 菜单功能: 转为下单
 */
public class MenuItemAssign implements IChatListLongClickMenu {

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_assignment);
    }

    @Override
    public void onClick(final Context context, final ISDPMessage message) {

        // A null message ends the click with no analytics event; an unknown conversation ends it
        // after the event is sent.
        if(message != null) {
            //调埋点接口
            EventAspect.triggerEvent("IM_talk_news", "下单");

            final IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
            if(conversation != null) {

                final String id = conversation.getChatterURI();
                ContactCacheType contactCacheType = ContactCacheType.USER;
                // The name lookup is asynchronous and the order is placed only in onNext. An
                // error places the order under the chatter URI; completion without a value places
                // no order.
                ContactCacheManager.getInstance().getDisplayNameExceptKey(contactCacheType, id).subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onNext(null);
                    }

                    @Override
                    public void onNext(CharSequence name) {
                        // Falls back to the chatter URI when the lookup gives a null or empty
                        // name, so the order always carries some identifier for the chatter.
                        String uname = id;
                        if (!TextUtils.isEmpty(name)) {
                            uname = name.toString();
                        }

                        // The order text is the plain-text form of the message, read when the name
                        // arrives rather than when the menu is tapped.
                        String msg = MessageUtils.rich2Text(message);
                        IMComponent.notifyPlaceErpOrder(context, conversation.getChatterURI(), uname, msg);
                    }
                });
            }
        }
    }

    @Override
    public boolean isEnable(ISDPMessage message) {

        boolean rt = false;

        if(message == null || message.isBurn()){
            rt = false;
        } else if(message instanceof ITextMessage ||
                message instanceof IRichMessage){

            // Group chats are excluded: the item appears only when the conversation exists and its
            // chatter entity is PERSON.
            IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
            if(conversation != null) {
                MessageEntity entity = conversation.getChatterEntity();

                if(entity == MessageEntity.PERSON){
                    rt = true;
                }
            }

        }

        return rt;
    }



}
