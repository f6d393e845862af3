/*
 * Chat list row for a public-account article message, showing one or several articles. setData
 * picks a layout by item count: zero shows an error title, one fills the top block, and two or
 * more fill the bottom block with a headline plus one child row per extra article. The
 * single-article title and summary go through MultiLanguageItemPresenter, which writes back via
 * setRealTitle and setRealContent. Multi-select state lives in the message's "checked" extra
 * value, which both setData and the setMultiCheck click handler read, so the checkbox stays
 * correct when the row is rebound to another message.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.IMConst;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.im.util.PspUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 新的图文混排Message
 */
public class ChatListItemView_PspArticle extends LinearLayout implements
		MultiLanguageItemPresenter.ITitleView, MultiLanguageItemPresenter.View, IChatListItem, IChatListItemSwitch {
	private Context mContext;

	/**
	 * Set only by setData for article messages, and read by getData, the presenter and the
	 * multi-select handler. It stays null until an article message is bound.
	 */
	private ISDPMessage mMessage;

	/** 多语言控件 */
	private MultiLanguageItemPresenter mLanguagePresenter;

	/** 第一篇 */
	private TextView tvTitle;
	protected MessageTimeView messageTimeView;
	private TextView tvContent;
	private ImageView imgContent;
	private TextView tvGoDetail;
	/** 多篇 */
	private LinearLayout llTop;
	private TextView tvMain;
	private ImageView imgMain;

	private LinearLayout llBottom;
	private LinearLayout llMore;

	/** 多选控件 */
	private CheckBox mMultiCheck;
	private RelativeLayout rlMain;
	private View mClickView;
	/**
	 * Only a scratch copy; the message's "checked" extra value holds the real selection state.
	 */
	private boolean isChecked;

	private MessageTimeDivider mMessageTimeDivider;

	public ChatListItemView_PspArticle(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
				.inflate(R.layout.im_chat_list_item_psparticle, this);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		messageTimeView = (MessageTimeView) findViewById(R.id.messageTimeView);
		tvContent = (TextView) findViewById(R.id.tvContent);
		tvGoDetail = (TextView) findViewById(R.id.go_detail);

		imgContent = (ImageView) findViewById(R.id.img);

		tvMain = (TextView) findViewById(R.id.tvMain);
		imgMain = (ImageView) findViewById(R.id.imgMain);

		llTop = (LinearLayout) findViewById(R.id.llTop);

		llBottom = (LinearLayout) findViewById(R.id.llBottom);
		llMore = (LinearLayout) findViewById(R.id.llMore);

		rlMain = (RelativeLayout) findViewById(R.id.rlMain);

		mMultiCheck = (CheckBox) findViewById(R.id.multi_forward_checkbox);
		mClickView = findViewById(R.id.multi_forward_click_ln);

		mMessageTimeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);

		// This row acts as both the title view and the content view, so the presenter calls back
		// into setRealTitle and setRealContent.
		mLanguagePresenter = new MultiLanguageItemPresenter(this, this);
	}

	@Override
	public void setData(ISDPMessage sdpMessage) {
		// Any other message type leaves the view showing whatever it showed before.
		if (sdpMessage instanceof IArticleMessage) {
			mMessage = sdpMessage;

			IArticleMessage msg = (IArticleMessage) sdpMessage;
			mMessageTimeDivider.setData(sdpMessage);
			messageTimeView.setData(sdpMessage);

			// With a null item list, the layout is left as it was, but the checkbox state below is
			// still applied.
			if (null != msg.getItems()) {
				int size = msg.getItems().size();
				if (size == 0) {
					llBottom.setVisibility(GONE);
					llTop.setVisibility(VISIBLE);
					// The early return skips the checkbox update, so an empty article keeps the
					// checkbox state of the previous binding.
					tvTitle.setText("error!!!");
					return;
				}
				if (size == 1) {
					llBottom.setVisibility(GONE);
					llTop.setVisibility(VISIBLE);
					showSingle(msg);
				} else {
					llBottom.setVisibility(VISIBLE);
					llTop.setVisibility(GONE);
					showMulti(msg);
				}

			}
			// Any non-null value counts as checked, whatever it holds.
			boolean checked = sdpMessage.getExtraValue("checked") == null ? false
					: true;
			mMultiCheck.setChecked(checked);
		}
	}

	private void showSingle(IArticleMessage msg) {
		ArrayList<ArticleItem> list = msg.getItems();
		if (list == null || list.isEmpty()) {
			return;
		}
		ArticleItem info = list.get(0);
		// setRealContent may have hidden tvContent during an earlier binding, so it is made
		// visible again before new text arrives.
		tvTitle.setVisibility(View.VISIBLE);
		tvContent.setVisibility(View.VISIBLE);
		// getData returns the message that setData just stored, so mMessage must be set before
		// this call.
		mLanguagePresenter.replaceTitle(getData(), info.title);
		mLanguagePresenter.replaceRawMessage(getData(), info.summary);
		PspUtils.setImage(info.getImg(), imgContent,
				IMConst.DEFAULT_BIG_SIZE);
		ClickInfoListener listener = new ClickInfoListener(info);
		// The listener sits on the whole row, so a tap anywhere opens the single article.
		setOnClickListener(listener);
	}

	private void showMulti(IArticleMessage msg) {
		ArrayList<ArticleItem> list = msg.getItems();
		if (list == null || list.isEmpty()) {
			return;
		}

		ArticleItem info = list.get(0);
		tvMain.setText(info.title);
		PspUtils.setImage(info.getImg(), imgMain,
				IMConst.DEFAULT_BIG_SIZE);
		ClickInfoListener clickMain = new ClickInfoListener(info);
		// The row-level listener opens the first article. Each child row added below gets its own
		// listener, which handles taps inside that child.
		setOnClickListener(clickMain);

		// Rows are rebuilt on every binding; clearing first stops child rows from piling up when
		// the view is reused.
		llMore.removeAllViews();
		int size = list.size();
		// Index 0 is already the headline, so, for example, a 4-item message adds 3 child rows.
		for (int i = 1; i < size; i++) {
			info = list.get(i);
			ChatListItemView_PspArticleItem itemView = new ChatListItemView_PspArticleItem(
					mContext);
			itemView.setData(info);
			itemView.setOnClickListener(new ClickInfoListener(info));
			llMore.addView(itemView);
		}
	}

	/**
	 * Opens one article's href in the in-app web view. It keeps the item it was created with, not
	 * the current message.
	 */
	private class ClickInfoListener implements OnClickListener {
		private ArticleItem mInfo;

		public ClickInfoListener(ArticleItem info) {
			mInfo = info;

		}

		@Override
		public void onClick(View v) {
			EventAspect.triggerEvent("IM_public_detail", "\u9605\u8bfb\u5168\u6587");
			String url = mInfo.href;

			// A null or empty href shows a toast instead of opening a page.
			if (TextUtils.isEmpty(url)) {
				ToastUtils.display(mContext,
						R.string.im_chat_goto_web_with_null_url);
			}

			else {
				WebViewManager.openUrl(mContext, url);
			}
		}

	}

	@Override
	public ISDPMessage getData() {
		return mMessage;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setLongClickListener(OnLongClickListener l) {
		setOnLongClickListener(l);
	}

	@Override
	public void setChatItemHeadLongClick(
			IChatItemHeadLongClick iChatItemHeadLongClick) {
		// 暂无处理
	}

	@Override
	public void setHeadClickable(boolean clickable) {
		// 暂无处理
	}

	@Override
	public void destroy() {
		// 暂无处理
	}

	@Override
	public void setMultiCheck(boolean forward, final ChatMultiCheckCallback callback) {
		// Passing false hides both the checkbox and its larger click area, but the listener is
		// still set.
		mMultiCheck.setVisibility(forward ? View.VISIBLE : View.GONE);
		mClickView.setVisibility(forward ? View.VISIBLE : View.GONE); // 扩大点击区域

		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The state is read from the message, not the field, so it matches what setData
				// showed even after the row was rebound.
				isChecked = mMessage.getExtraValue("checked") != null;
				if (isChecked) {
					isChecked = false;
					mMessage.removeExtraValue("checked", false);
					callback.unCheck(mMessage);
				} else {
					isChecked = true;
					mMessage.addExtValue("checked", "true", false);
					callback.check(mMessage);
				}
				// The checkbox is updated only after the message extra and the callback, so the
				// display follows the stored state.
				mMultiCheck.setChecked(isChecked);
			}
		};
		mClickView.setOnClickListener(listener);
	}

	@Override
	public void setRealContent(CharSequence content) {
		// An empty summary swaps the text for the go-to-detail label. A non-empty summary relies
		// on showSingle having made tvContent visible already.
		if (TextUtils.isEmpty(content)) {
			tvContent.setVisibility(View.GONE);
			tvGoDetail.setVisibility(View.VISIBLE);
		} else {
			tvGoDetail.setVisibility(View.GONE);
			tvContent.setText(content);
		}

	}

	@Override
	public void setRealTitle(CharSequence title) {
		// Called by the presenter with the possibly language-replaced title.
		tvTitle.setText(title);
	}

}
