/*
 * Rebuilds an associate message from URI-encoded content and opens MultiForwardMsgActivity with
 * the message's title, the message and the source id.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 多条转发消息界面
 * 
 *
 */
public class CompPage_MultiForwardMsg extends CompPage_Base {

	public static final String PAGE_MULTI_FORWARD_MSG = "multiforwardmsg";
	public static final String KEY_PARAM_CONTENT = "content";
	public static final String KEY_PARAM_COLLECT_SOURCE_ID = "sourceId";

	@Override
	public String getPageName() {
		return PAGE_MULTI_FORWARD_MSG;
	}

	@Override
	public void goPage(Context context, PageUri uri) {
		Map<String, String> param = uri.getParam();
		String content = param.get(KEY_PARAM_CONTENT);
		String sourceId = param.get(KEY_PARAM_COLLECT_SOURCE_ID);
		// Both sourceId and content are required; if either is null or empty the call only logs
		// and returns.
		if (TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(content)) {
			Logger.e("CompPage_MultiForwardMsg", "param error " + sourceId + "\n" + content);
			return;
		}
		// Content arrives percent-encoded, so Uri.decode turns, for example, "%7B" into "{" before
		// parsing; any failure while creating or casting the message is caught and printed, and no
		// activity starts.
		try {
			// 由解码后的内容构造关联消息
			ISDPMessage msg = MessageFactory.createAssociateMessage(Uri.decode(content)).create();
			MultiForwardMsgActivity.start(context, ((IAssociateMessage) msg).getTitle(),
					(IAssociateMessage) msg, sourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
