/*
 * Shows one voice message in the chat list, either sent or received according to the isSelf flag
 * given at construction, which picks the layout and configures the helper, presenter and file
 * manager. setData gives the message to the helper for the shared item parts, to the file manager
 * for the audio file's transfer state, and to the presenter for duration and bubble width. The
 * presenter and file manager call back through the View, download and upload interfaces to update
 * this widget. A tap asks the presenter for a playable file; when one exists and a listener is
 * set, play info carrying the message's local id and the file path is passed to that listener.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.module_im.viewInterface.chat.chatListItem.IDownloadDisplay;
import com.nd.module_im.viewInterface.chat.chatListItem.IUploadDisplay;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.io.File;
import java.util.Locale;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 语音item对应的view类
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Audio extends LinearLayout implements IChatListItemRead, AudioPresenter.View, IChatListItem,
		IChatListItemSwitch,
		IDownloadDisplay, IUploadDisplay
{
	private ImageView mAnimationView;
	private RelativeLayout mContentView;
	private RelativeLayout mContentLn;
	private TextView mDurationView;
	private ImageView mUnRead;

	private AudioPresenter mPresenter;
	private BaseChatItemViewHelper mHelper;
	private BaseItemFileManager mFileManager;
	private OnAudioClick mOnAudioClick;
	private boolean unableUnread;
	private boolean mIsSelf;

	public ChatItemView_Audio(Context context, boolean isSelf)
	{
		super(context);

		mIsSelf = isSelf;
		// The helper inflates the chosen layout into this view, so the lookups in initView must
		// run after it. The presenter and file manager receive this view as their display
		// callback.
		mHelper = new BaseChatItemViewHelper(context,
			isSelf ? R.layout.im_chat_list_item_audio_send : R.layout.im_chat_list_item_audio_receive, this);
		mPresenter = new AudioPresenter(this, isSelf);
		mFileManager = new BaseItemFileManager(context, this, this, isSelf);

		initView();
	}

	/**
	 * The bubble's base width in pixels, read in initView. resetWidgetWidth adds to it according
	 * to the duration.
	 */
	private int mInitWidth;

	private void initView()
	{
		mUnRead = (ImageView) findViewById(R.id.im_chat_item_voice_unread);
		mAnimationView = (ImageView) findViewById(R.id.im_chat_item_voice_imageview);
		mDurationView = (TextView) findViewById(R.id.im_chat_item_voice_duration);
		mContentLn = (RelativeLayout) findViewById(R.id.contact_ln);
		mContentView = (RelativeLayout) findViewById(R.id.audio_content_view);
		mInitWidth = getResources().getDimensionPixelOffset(R.dimen.im_chat_audio_init_width);

		setMultiForwardInvisible(VISIBLE);
	}

	public void setMultiForwardInvisible(int viewVisib)
	{
		mHelper.setMultiCheckVisibility(viewVisib);
	}

	public File getCanPlayAudioFile()
	{
		// Can return null when no playable file is available, and callers must handle that, as the
		// bubble's click handler does.
		return mPresenter.playClick(mFileManager);
	}

	public RelativeLayout getContentLn()
	{
		return mContentLn;
	}

	public RelativeLayout getContentView()
	{
		return mContentView;
	}

	@Override
	public void setData(@NonNull ISDPMessage message)
	{
		mHelper.setData(message);
		mHelper.setFailedIconClick(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mFileManager.failedIconClick();
			}
		});
		// The cast assumes an audio message, so any other message type throws ClassCastException
		// here.
		final IAudioFile audioFile = ((IAudioMessage) message).getAudioFile();
		mFileManager.setMessage(message, audioFile);
		// Passes true for every status except RECEIVED.
		mFileManager.showLayout(message.getStatus() != MessageStatus.RECEIVED);
		mPresenter.setData(getContext(), message, mFileManager, audioFile);

		mContentLn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				File file = getCanPlayAudioFile();
				if (file != null && mOnAudioClick != null)
				{
					// Reads the message from the helper at click time rather than capturing it, so
					// the play info always matches the message currently bound to this view.
					AudioPlayInfo info = new AudioPlayInfo(mHelper.getMessage().getLocalMsgID(), file.getAbsolutePath());
					info.setPlayCallback(mHelper.getMessage());
					mOnAudioClick.onAudioClick(info);
				}
			}
		});
	}

	@Override
	public void setMultiCheck(boolean multiCheck, ChatMultiCheckCallback callback)
	{
		mHelper.setMultiCheck(multiCheck, callback);
	}

	public void setOnAudioClick(OnAudioClick pOnAudioClick)
	{
		this.mOnAudioClick = pOnAudioClick;
	}

	public void setUnableUnRead()
	{
		// Once this is set, unRead no longer shows the marker, and nothing in this class clears
		// the flag.
		this.unableUnread = true;
	}

	@Override
	public void unRead()
	{
		if (!unableUnread)
			mUnRead.setVisibility(VISIBLE);
	}

	@Override
	public void read()
	{
		mUnRead.setVisibility(GONE);
	}

	/**
	 * 设置默认显示布局
	 */
	private void showDefault()
	{
		// The download callbacks all start from this baseline: no progress, no failure icon and no
		// unread marker.
		mHelper.setProgressBarVisibility(false);
		mHelper.setFailedSendVisibility(false);
		mHelper.setProgressTvVisibility(false);
		mUnRead.setVisibility(GONE);
	}

	@Override
	public void resetWidgetWidth(int duration)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentLn.getLayoutParams();
		// The width grows by two pixels per duration unit. For example, a base width of 100 with a
		// duration of 10 gives 120.
		params.width = mInitWidth + duration * 2;
		mContentLn.setLayoutParams(params);
	}

	@Override
	public void setDuration(String durationFormat)
	{
		mDurationView.setText(durationFormat);
	}

	@Override
	public Drawable getAnimationDrawable()
	{
		return mAnimationView.getDrawable();
	}

	@Override
	public void setAnimationViewResource(@DrawableRes int drawableRes)
	{
		Drawable drawable = CommonSkinUtils.getDrawable(getContext(), drawableRes);
		mAnimationView.setImageDrawable(drawable);
	}

	public interface OnAudioClick
	{
		void onAudioClick(AudioPlayInfo playInfo);
	}

	@Override
	public ISDPMessage getData()
	{
		return mHelper.getMessage();
	}

	@Override
	public View getView()
	{
		return this;
	}

	@Override
	public void setLongClickListener(OnLongClickListener listener)
	{
		mContentLn.setOnLongClickListener(listener);
		// The tag lets the shared long-click listener find this item from the tapped bubble.
		mContentLn.setTag(this);
		this.setOnLongClickListener(listener);
	}

	@Override
	public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick)
	{
		mHelper.setChatItemHeadLongClick(iChatItemHeadLongClick);

	}

	@Override
	public void setHeadClickable(boolean clickable)
	{
		mHelper.setHeadClickable(clickable);
	}

	@Override
	public void destroy()
	{
		// Releases the file manager first, then has the helper leave the view.
		mFileManager.destroy();
		mHelper.quitView();
	}

	@Override
	public void showDownloadPrepareLayout(String url)
	{
		showDefault();
	}

	@Override
	public void showDownloadingLayout(String url, long prevMax, long success, long speed)
	{
		showDefault();
	}

	@Override
	public void showDownloadFailLayout(String url)
	{
		showDefault();
		mHelper.setFailedSendVisibility(true);
	}

	@Override
	public void showDownloadSuccessLayout(String url)
	{
		showDefault();
		// Messages from self, or ones marked with a "PLAY" key, count as read. All others show the
		// unread marker unless it has been disabled.
		if (getData().isFromSelf() || MessageUtils.hasKey(mHelper.getMessage(), "PLAY"))
			read();
		else
			unRead();
	}

	@Override
	public void showDownloadPauseLayout(String url)
	{
		showDefault();
	}

	@Override
	public void showUploadingLayout(long prevMax, long success)
	{
		mHelper.setProgressBarVisibility(true);
		mHelper.setFailedSendVisibility(false);
		mHelper.setProgressTvVisibility(true);
		// The fixed locale keeps the digits the same on every device, and %d%% renders a progress
		// of 45 as "45%".
		mHelper.setProgressText(String.format(Locale.CHINA, "%d%%", IMStringUtils.getProgress(prevMax, success)));
	}

	@Override
	public void showUploadFailLayout()
	{
		mHelper.setProgressBarVisibility(false);
		mHelper.setFailedSendVisibility(true);
		mHelper.setProgressTvVisibility(false);
	}

	@Override
	public void showUploadSuccessLayout(String localPath)
	{
		showDefault();
	}

	@Override
	public void setConversationId(String conversationId)
	{
		// The conversation id and the sent-or-received flag set up the helper's read-state
		// presenter.
		mHelper.setMessageReadPresenter(conversationId, mIsSelf);
	}
}
