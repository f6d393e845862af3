/*
 * Long-press menu entry that recalls a chat message. onClick needs network access and hands the
 * work to MessageRecallProcessor.INSTANCE; without a network it only shows a toast. isEnable runs
 * a chain of refusals before it checks the message status.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 撤回
 *
 */
public class MenuItemRecall implements IChatListLongClickMenu {

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_recall);
    }

    @Override
	public void onClick(Context context, ISDPMessage message) {
		if (message != null){
            // The usage event is reported before the network check, so it is counted even when the
            // recall is refused.
            EventAspect.triggerEvent("IM_talk_news", "撤回");//日志上报

			if (!NetWorkUtils.isNetworkAvaiable(context)) {
                ToastUtils.display(context, R.string.im_chat_net_not_work);
                return;
            }
            MessageRecallProcessor.INSTANCE.recallMessage(context, message);
		}
	}

	@Override
	public boolean isEnable(ISDPMessage message) {
        if ((message == null) || message.isSearch()) {// 点击搜索结果返回这条消息时不建议能撤回
            return false;
        }
        //公众号没有撤回功能
        OfficialAccountDetail bean = MyOfficialAccounts.INSTANCE.dbGetOfficialAccountByConvID(message.getConversationId());
        if (bean != null) {
            return false;
        }
        if (message instanceof IControlMessage) {//Control类型消息不允许撤回
            return false;
        }
        if (message instanceof SmileyMessageImpl){//表情消息不允许撤回
            return false;
        }
        if (message instanceof BoxMessageImpl) {//Box类型消息不允许撤回
            return false;
        }
        boolean menuItemVisible = false;
        if (message != null) {
            // SEND_SUCCESS messages qualify, and RECEIVED ones qualify only when isFromSelf is
            // true. Other people's messages and unsent or failed ones are refused.
            if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
                menuItemVisible = true;
            } else if ((message.getStatus() == MessageStatus.RECEIVED) && message.isFromSelf()) {
                menuItemVisible = true;
            }
        }
        return menuItemVisible;
	}

}
