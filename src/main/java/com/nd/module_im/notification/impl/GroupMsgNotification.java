/*
 * Builds the notification for a group message by filling the two hooks of the base class: the text
 * shown and the chat screen opened on tap. The text joins the sender's cached display name with
 * the message's display content. The screen depends on whether the group is a burn-after-reading
 * group.
 */
package com.nd.module_im.notification.impl;

import android.content.Context;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func2;

/**
 * 群消息的通知：内容为“发送者：消息的文字”
 */
public class GroupMsgNotification extends BaseMsgNotification {

    public GroupMsgNotification(ISDPMessage message) {
        super(message);
    }

    @Override
    protected Observable<CharSequence> getContent(Context context) {
        // zip pairs one item from each source, and first() takes only the earliest name, so one
        // text is emitted; e.g. sender name N with content "hi" gives "N: hi".
        return Observable.zip(ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, mMessage.getSender()).first(),
                MessageUtils.getDisplayContentObservableByType(context, mMessage),
                new Func2<CharSequence, String, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence name, String content) {
                        return name + ": " + content;
                    }
                });
    }

    @Override
    protected Class<?> getChatClass() {
        String gid = _IMManager.instance.getConversation(mMessage.getConversationId()).getChatterURI();
        // The group conversation's chatter URI is parsed as a numeric group id, so a non-numeric
        // URI throws NumberFormatException here.
        return GroupUtil.isBurnMsgGroup(Long.parseLong(gid)) ? ChatFragment_BurnMsgGroup.class : ChatFragment_Group.class;
    }
}
