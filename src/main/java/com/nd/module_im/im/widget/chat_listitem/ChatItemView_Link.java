/*
 * Shows a chat list row for a link message, sent or received. BaseChatItemViewHelper is given the
 * matching layout and handles the failed icon, multi-check and read state. setData hands a
 * LinkMessageImpl to LinkItemPresenter, which fills in the title, source, content text and
 * thumbnail through the View callbacks. setData also keeps the message as a view tag under
 * R.id.iv_link_icon, which the failed-icon handler reads to resend it, and makes a tap on the
 * content open the link URL.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.LinkItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;

import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@SuppressLint("ViewConstructor")
public class ChatItemView_Link extends LinearLayout implements IChatListItemRead, LinkItemPresenter.View, IChatListItem,
        IChatListItemSwitch {
	private boolean mIsSelf;
	private BaseChatItemViewHelper mHelper;

	private RelativeLayout mContentLn;

	private TextView mLinkTitle;
	private TextView mLinkFrom;

	private TextView mLinkContent;

	private ImageView mShareIcon;
	private LinkItemPresenter mPresenter;

	public ChatItemView_Link(Context context, boolean isSelfMessage) {
		super(context);
		mIsSelf = isSelfMessage;
		mHelper = new BaseChatItemViewHelper(context, (mIsSelf ? R.layout.im_chat_list_item_link_send : R.layout.im_chat_list_item_link_receive), this);
		mPresenter =  new LinkItemPresenter(this);
		findView();
	}

	private void findView() {

		mShareIcon = (ImageView) findViewById(R.id.iv_link_icon);
		mLinkTitle = (TextView) findViewById(R.id.tv_link_title);
		mLinkContent = (TextView) findViewById(R.id.tv_link_content);
		mLinkFrom = (TextView) findViewById(R.id.tv_link_from);
		mContentLn = (RelativeLayout) findViewById(R.id.contact_ln);


		mHelper.setFailedIconClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no network a toast is shown; otherwise the message stored by setData is
				// read from the view tag and resent.
				if (!NetWorkUtils.isNetworkAvaiable(v.getContext())) {
					ToastUtils.display(getContext(), R.string.im_chat_connect_failuer_toast);
				} else {
					mPresenter.doResend(getContext(), (ILinkMessage)getTag(R.id.iv_link_icon));
				}
			}
		});

		mHelper.setMultiCheckVisibility(View.VISIBLE);
	}

	@Override
	public void setData(@NonNull ISDPMessage msg) {
		mHelper.setData(msg);
		final ILinkMessage linkMsg;
		// Only LinkMessageImpl messages get content, a click action and the resend tag; other
		// types pass through the helper's setData alone.
		if(msg instanceof LinkMessageImpl) {
			linkMsg = (ILinkMessage) msg;
			// The content text size is given in pixels, cut to an int.
			mPresenter.setData(linkMsg, (int)mLinkContent.getTextSize());
			mContentLn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The URL is read from the message captured at bind time, so each rebind
					// replaces this listener.
					CommonUtils.handleUrlEventCMPAndHttp(v.getContext(), linkMsg.getUrl());
				}
			});
			// The icon's id is only used as a tag key here, so the message can be reached from the
			// failed-icon listener.
			setTag(R.id.iv_link_icon, linkMsg);
		}
	}

	@Override
	public ISDPMessage getData() {
		return mHelper.getMessage();
	}

	@Override
	public View getView() {
		return this;
	}


	@Override
	public void setLongClickListener(OnLongClickListener mLongClickListener) {
		mContentLn.setOnLongClickListener(mLongClickListener);
		// Tagging the content area with this row lets a shared long-click listener find the row
		// from the clicked view.
		mContentLn.setTag(this);
		setOnLongClickListener(mLongClickListener);
	}

	@Override
	public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {
		mHelper.setChatItemHeadLongClick(iChatItemHeadLongClick);
	}

	@Override
	public void setHeadClickable(boolean headClickable) {
		mHelper.setHeadClickable(headClickable);
	}

	@Override
	public void destroy() {
		mHelper.quitView();
	}

	@Override
	public void displayLinkImage(String thumbURL) {
		// Uses the shared chat display options.
		ChatImageLoader.getInstance().displayImage(thumbURL, mShareIcon, IMGlobalVariable.chatDisplayOptions);
	}

	@Override
	public void setTitleVisibility(boolean visibility) {
		// A false value uses GONE, so the hidden title takes up no space.
		mLinkTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setFromVisibility(boolean visibility) {
		mLinkFrom.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setLinkTitle(String title) {
		mLinkTitle.setText(title);
	}

	@Override
	public void setLinkFrom(String from) {
		mLinkFrom.setText(from);
	}

	@Override
	public void setTextSpan(CharSequence text) {
		mLinkContent.setText(text);
	}

	@Override
	public void setMultiCheck(boolean multiCheck, ChatMultiCheckCallback mMultiCheckCallback) {

		mHelper.setMultiCheck(multiCheck, mMultiCheckCallback);
	}

	@Override
	public void setConversationId(String cid) {
		mHelper.setMessageReadPresenter(cid, mIsSelf);
	}

}
