/*
 * Long-press menu entry that switches the chat list into multi-select mode. The owner must first
 * pass a ChatMultiCheckCallback through setMultiCallback. onClick calls openMultiCheck only when
 * the context is an Activity and a callback has been set, and does nothing otherwise.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 更多
 *
 */
public class MenuItemMore implements IChatListLongClickMenu {
	private ChatMultiCheckCallback mCallback;

	@Override
	public String getLabel(Context ctx) {
		return ctx.getString(R.string.im_chat_item_menu_more);
	}
	
	public void setMultiCallback(ChatMultiCheckCallback cb) {
		mCallback = cb;
	}

	@Override
	public void onClick(Context context, ISDPMessage message) {
		if (context instanceof Activity) {
			if (null != mCallback) {
				mCallback.openMultiCheck();
			}
		}
	}

	@Override
	public boolean isEnable(ISDPMessage message) {
		boolean enable = false;
		//...私密消息不能多选...
        if (!GroupUtil.isBurnMsgGroupMsg(message) && !message.isBurn()) {
            IConversation con = _IMManager.instance.getConversation(message.getConversationId());
            boolean isGrp = (con instanceof IConversation_GRP);
            MessageEntity msgEntity = MessageEntity.getType(message.getSender(), isGrp);
            // A null entity or any of the four agent kinds keeps the entry disabled.
            if (msgEntity != null 
                    && (msgEntity.getValue() != MessageEntity.APP_AGENT.getValue()
                        && msgEntity.getValue() != MessageEntity.FRIEND_AGENT.getValue()
                        && msgEntity.getValue() != MessageEntity.GROUP_AGENT.getValue()
                        && msgEntity.getValue() != MessageEntity.PSP_AGENT.getValue())) {
                //...暂时不支持第三方消息的多选...
                enable = true;
            }
        }
		return enable;
	}

	@Override
    public boolean equals(Object o) {
        // All instances compare equal and share the class-name hash.
        boolean b = o != null &&  o instanceof MenuItemMore;
        
        return b || super.equals(o);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
