/*
 * Shows a chat list row for a file message, sent or received, and switches its status text,
 * progress bar, remaining-time label and click action as uploads and downloads change state.
 * BaseChatItemViewHelper is given the send or receive layout and handles the shared row parts,
 * such as the failed icon, multi-check and unread tip. BaseItemFileManager gets this view twice,
 * along with the message and file from setData. FileItemPresenter fills in the name, size and icon
 * through the View callbacks. The show...Layout methods read getData(), so setData must run first,
 * and the remaining-time text survives a rebind in the message's extra values under
 * FILE_DOWNLOAD_TIME.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.FileItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.module_im.viewInterface.chat.chatListItem.IDownloadDisplay;
import com.nd.module_im.viewInterface.chat.chatListItem.IUploadDisplay;
import com.nd.sdp.android.common.res.FontPref;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

public class ChatItemView_File extends LinearLayout implements IChatListItemRead, FileItemPresenter.View, IChatListItem,
        IChatListItemSwitch, IDownloadDisplay, IUploadDisplay {

	/**
	 * Key of the message extra value that holds the remaining-time text captured when a download
	 * is paused; the prepare, fail and success layouts remove it so a later pause starts fresh.
	 */
	public static final String FILE_DOWNLOAD_TIME = "file_download_time";
	private final boolean mIsSelf;
	private BaseChatItemViewHelper mHelper;

	private RelativeLayout llParent;
	private ImageView ivFileIcon;
	private TextView tvFileName;
	private TextView tvFileSize;
	private TextView tvFileRemainTime;
	private TextView tvFileState;
	private ProgressBar pbFileProgress;
	private TextView mProgressAnim;
	private DownloadProgressView mDownloadProgressView;

	private FileItemPresenter mFileItemPresenter;
	private BaseItemFileManager mManager;
	private AlphaAnimation mAlphaAnimation;
	/**
	 * True once a downloading update has been shown since the last setData; it gates the success
	 * animation and decides whether a paused row shows the stored remaining time.
	 */
	private boolean isDownloading = false;

	public ChatItemView_File(Context context, boolean isSelf) {
		super(context);
		mIsSelf = isSelf;
		// The layout depends on direction, and initView runs last because it looks up child views
		// of that layout.
		mHelper = new BaseChatItemViewHelper(context, (isSelf ? R.layout.im_chat_list_item_file_send : R.layout.im_chat_list_item_file_receive), this);
		mManager = new BaseItemFileManager(context, this, this, isSelf);
		mFileItemPresenter = new FileItemPresenter(this);
		initView();

	}

	private void initView() {
		ivFileIcon = (ImageView) findViewById(R.id.iv_file_icon);

		tvFileName = (TextView) findViewById(R.id.tv_file_name);
		tvFileSize = (TextView) findViewById(R.id.tv_file_size);
		tvFileRemainTime = (TextView) findViewById(R.id.tv_file_remain_time);
		tvFileState = (TextView) findViewById(R.id.tv_file_state);
		pbFileProgress = (ProgressBar) findViewById(R.id.pb_file_progress);
		mProgressAnim = (TextView) findViewById(R.id.file_success_anim);
		mDownloadProgressView = (DownloadProgressView) findViewById(R.id.file_download_progress_tip);


		llParent = (RelativeLayout) findViewById(R.id.contact_ln);

		// The XLarge and XXLarge font styles limit the file name to one line; every other style
		// allows two.
		if (FontPref.getFontStyle() == R.style.FontStyle_XLarge ||
				FontPref.getFontStyle() == R.style.FontStyle_XXLarge) {
			tvFileName.setMaxLines(1);
		} else {
			tvFileName.setMaxLines(2);
		}

		mHelper.setFailedIconClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mManager.failedIconClick();
			}
		});
		mHelper.setMultiCheckVisibility(View.VISIBLE);
	}

	@Override
	public void setData(@NonNull ISDPMessage msg) {
		mHelper.setData(msg);
		// Cleared on each bind, so a reused row never carries the downloading flag of the message
		// it showed before.
		isDownloading = false;

		IFileMessage sdpMessage = (IFileMessage) msg;
		ISDPFile sdpFile = sdpMessage.getFile();
		mManager.setMessage(msg, sdpFile);
		// Passes true for every status except RECEIVED.
		mManager.showLayout(msg.getStatus() != MessageStatus.RECEIVED);
		mFileItemPresenter.setData(sdpFile, mManager);

		// The success animation view starts hidden on every bind and only
		// startDownloadSuccessAnimation shows it.
		mProgressAnim.setVisibility(View.GONE);
		// 使用msgId做tag，列表中只有一个tag相同，即保证了每次只显示一个正在下载的动画
		mProgressAnim.setTag(String.valueOf(msg.getMsgId()));
	}

	@Override
	public ISDPMessage getData() {
		return mHelper.getMessage();
	}

	@Override
	public View getView() {
		return this;
	}

	private void showProgress(long currentSize, long totalSize) {
		// The percent is computed in long before the int cast, e.g. 512 of 2048 gives 25; if
		// either size is zero or less, the bar drops to 0 and its visibility is left as it was.
		if (currentSize > 0 && totalSize > 0) {
			pbFileProgress.setVisibility(View.VISIBLE);
			pbFileProgress.setProgress((int) (currentSize * 100 / totalSize));
		} else {
			pbFileProgress.setProgress(0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void setLongClickListener(OnLongClickListener mLongClickListener) {
		llParent.setOnLongClickListener(mLongClickListener);
		// Tagging the content area with this row lets a shared long-click listener find the row
		// from the clicked view.
		llParent.setTag(this);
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
		// The manager is released first, then the helper; a running success animation is cancelled
		// last.
		mManager.destroy();

		mHelper.quitView();

		if (mAlphaAnimation != null) {
			mAlphaAnimation.cancel();
		}
	}

	private void hideDownloadTip() {
		// Hiding the download tip hands the unread tip back to the helper, and showDownloadTip
		// hides it, so the two tips never show together.
		mDownloadProgressView.hide();
		mHelper.replyUnreadTipVisibility();
	}

	private void showDownloadTip() {
		mDownloadProgressView.show();
		mHelper.setUnreadTipVisibility(false);
	}

	@Override
	public void showDownloadPrepareLayout(String url) {
		tvFileSize.setVisibility(View.VISIBLE);
		tvFileRemainTime.setVisibility(View.GONE);
		pbFileProgress.setProgress(0);
		tvFileState.setVisibility(View.VISIBLE);
		tvFileState.setText(R.string.im_chat_file_click_down);
		llParent.setOnClickListener(mClickToDownload);
		hideDownloadTip();
		// Drops any stored paused time, so stale text cannot reappear after a later pause.
		getData().removeExtraValue(FILE_DOWNLOAD_TIME, true);
	}

	private OnClickListener mClickToDownload = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Downloading writes to external storage, so the permission is requested on every tap.
			// Only a grant starts download(true), a denial shows a toast, and an error is only
			// printed.
			RxPermissions.getInstance(view.getContext())
					.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean granted) {
							if (granted) {
								mManager.download(true);
							} else {
								Toast.makeText(getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							throwable.printStackTrace();
						}
					});

		}
	};

	@Override
	public void showDownloadingLayout(String url, long currentSize, long totalSize, long speed) {
		tvFileState.setVisibility(View.VISIBLE);
		tvFileState.setText(R.string.im_chat_file_click_to_pause);
		llParent.setOnClickListener(clickToPause);
		showProgress(currentSize, totalSize);
		showRemainTime(currentSize, totalSize, speed);
		showDownloadTip();
		// Set last, after the progress views are updated, so a later success or pause knows this
		// row saw the live download.
		isDownloading = true;
	}

	private void showRemainTime(long currentSize, long totalSize, long speed) {
		tvFileSize.setVisibility(View.GONE);
		tvFileRemainTime.setVisibility(View.VISIBLE);

		// Remaining seconds use integer division: 3000 left at speed 1000 gives 3, shown from 3000
		// ms. A speed of 0 takes the Long.MAX_VALUE marker, which selects the unknown text and
		// avoids dividing by zero.
		long remainSize = totalSize - currentSize;

		long remainSecond;
		if (speed == 0) {
			remainSecond = Long.MAX_VALUE;
		} else {
			remainSecond = remainSize / speed;
		}

		String textUnknown = getContext().getString(R.string.im_chat_file_download_speed_unknown);
		String timeString = (remainSecond == Long.MAX_VALUE) ?
				textUnknown :
				TimeUtils.getHHmmssString(remainSecond * 1000, textUnknown);

		tvFileRemainTime.setText(timeString);
	}

	private View.OnClickListener clickToPause = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			mManager.downloadPause();
		}
	};

	/**
	 * Resuming runs the same permission check and download(true) call as a first download.
	 */
	private View.OnClickListener clickToResume = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			RxPermissions.getInstance(view.getContext())
					.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean granted) {
							if (granted) {
								mManager.download(true);
							} else {
								Toast.makeText(getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							throwable.printStackTrace();
						}
					});
		}
	};

	@Override
    public void showDownloadFailLayout(String url) {
		tvFileSize.setVisibility(View.VISIBLE);
		pbFileProgress.setProgress(0);
		tvFileRemainTime.setVisibility(View.GONE);
		tvFileState.setVisibility(View.VISIBLE);
		tvFileState.setText(R.string.im_chat_file_click_down);
		llParent.setOnClickListener(mClickToDownload);
		hideDownloadTip();
		getData().removeExtraValue(FILE_DOWNLOAD_TIME, true);
	}
	
	@Override
    public void showDownloadSuccessLayout(String url) {
		tvFileSize.setVisibility(VISIBLE);
		tvFileRemainTime.setVisibility(GONE);
		pbFileProgress.setProgress(0);
		tvFileState.setVisibility(View.VISIBLE);
		tvFileState.setText(R.string.im_chat_file_click_to_open);
		llParent.setOnClickListener(clickToOpen);
		// After a download the icon is set again from the local file's path and name, if the
		// manager returns one.
		File file = mManager.getDownloadFile();
		if(file != null) {
		    setFileIcon(file.getAbsolutePath(), file.getName(), true);
		}
		hideDownloadTip();
		startDownloadSuccessAnimation();
		getData().removeExtraValue(FILE_DOWNLOAD_TIME, true);
	}

	private void startDownloadSuccessAnimation() {
		// Plays only when the tag stored in setData matches the current message and this row
		// showed the download running; clearing the flag keeps a repeated success callback from
		// replaying it.
		if (String.valueOf(getData().getMsgId()).equals(mProgressAnim.getTag())
				&& isDownloading) {
			isDownloading = false;
			mProgressAnim.setVisibility(View.VISIBLE);
			mAlphaAnimation = new AlphaAnimation(1f, 0f);
			mAlphaAnimation.setFillAfter(false);
			// A 1000 ms fade with 4 repeats in REVERSE mode runs five passes (out, in, out, in,
			// out), about five seconds. fillAfter is false and onAnimationEnd hides the view.
			mAlphaAnimation.setDuration(1000);
			// 动画重复四次
			mAlphaAnimation.setRepeatCount(4);
			// 动画执行模式（反向）
			mAlphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
			mAlphaAnimation.setAnimationListener(new AlphaAnimation
					.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					mProgressAnim.setVisibility(View.GONE);
				}
			});
			mProgressAnim.setAnimation(mAlphaAnimation);
			mProgressAnim.animate();
		}
	}

	private OnClickListener clickToOpen = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			RxPermissions.getInstance(view.getContext())
					.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean granted) {
							if (granted) {
								// If the local file is not ready, the row falls back to the failed
								// layout, which offers the download again instead of opening.
								File file = mManager.getLocalFileIfReady();
								if (file == null) {
									showDownloadFailLayout(mManager.getDownloadUrl());
								} else {
									FileInfoUtil.openFile(getContext(), file.getAbsolutePath());
								}
							} else {
								Toast.makeText(getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							throwable.printStackTrace();
						}
					});
		}
	};

	@Override
    public void showDownloadPauseLayout(String url) {
		tvFileState.setVisibility(View.VISIBLE);
		tvFileState.setText(R.string.im_chat_file_click_to_resume);
		llParent.setOnClickListener(clickToResume);
		// The bar is reset to 0 first, then set from the manager's download info; a zero size in
		// that info leaves it at 0.
		showProgress(0, 0);
		IDownloadInfo downloadInfo = mManager.getDownloadInfo();
		showProgress(downloadInfo.getCurrentSize(), downloadInfo.getTotalSize());
		// Swaps stored and on-screen text. The old stored value is read, then the label's current
		// text is saved. The old value is shown only if no live progress was seen since the last
		// bind; otherwise the live remaining time stays.
		String textDesc = getData().getExtraValue(FILE_DOWNLOAD_TIME);
		getData().removeExtraValue(FILE_DOWNLOAD_TIME, true);
		getData().addExtValue(FILE_DOWNLOAD_TIME, tvFileRemainTime.getText().toString(), true);
		if (textDesc != null && !isDownloading) {
			tvFileSize.setVisibility(View.GONE);
			tvFileRemainTime.setVisibility(View.VISIBLE);
			tvFileRemainTime.setText(textDesc);
		}
		hideDownloadTip();
	}
	
	@Override
    public void showUploadingLayout(long currentSize, long totalSize) {
		tvFileState.setVisibility(View.VISIBLE);
		tvFileState.setText(R.string.im_chat_file_sending);
		mHelper.setFailedSendVisibility(false);
		pbFileProgress.setVisibility(View.VISIBLE);
		// Taps do nothing while a file is being sent.
		llParent.setOnClickListener(null);

		pbFileProgress.setProgress(IMStringUtils.getProgress(currentSize, totalSize));
		hideDownloadTip();
	}
	
	@Override
    public void showUploadFailLayout() {
		// Resetting the bar and showing the helper's failed icon lets its click reach
		// failedIconClick on the manager.
		pbFileProgress.setProgress(0);
		mHelper.setFailedSendVisibility(true);
		tvFileState.setVisibility(View.VISIBLE);
		tvFileState.setText(R.string.im_chat_file_send_fail);
		llParent.setOnClickListener(null);
		hideDownloadTip();
	}

	@Override
	public void showUploadSuccessLayout(String url) {
		pbFileProgress.setProgress(0);
		mHelper.setFailedSendVisibility(false);
		File file = mManager.getLocalFileIfReady();
		// A sent file that is missing locally is shown with the download-again layout. If no
		// conversation is found for its id, the RECEIVED status is set only on the in-memory
		// message.
		if (file == null) {
			showDownloadFailLayout(mManager.getDownloadUrl());
			// 本地文件丢失后改变消息的状态为已接收，以便在源消息上呈现重新下载的UI
			mHelper.getMessage().setStatus(MessageStatus.RECEIVED);
			IConversation conversation = _IMManager.instance.getConversation(mHelper.getMessage().getConversationId());
			if (conversation != null) {
				conversation.saveOrUpdateMessage(mHelper.getMessage());
			}
		} else {
			tvFileState.setVisibility(View.VISIBLE);
			tvFileState.setText(R.string.im_chat_file_click_to_open);
			llParent.setOnClickListener(clickToOpen);
			hideDownloadTip();
		}
	}

	@Override
	public void setFileSize(String fileSize) {
		tvFileSize.setText(fileSize);
	}

	@Override
	public void setFileName(String fileName) {
		this.tvFileName.setText(fileName);
	}

	@Override
	public void setFileIcon(String filePath, String filename, boolean isLocalPath) {
		// isLocalPath tells FileIconManager whether filePath is a local file or a remote name to
		// match by type.
		FileIconManager.INSTANCE.setFileIcon(getContext(), isLocalPath, filePath, filename, ivFileIcon, null, null);
	}

	@Override
	public void setMultiCheck(boolean multiCheck, ChatMultiCheckCallback mMultiCheckCallback) {
		mHelper.setMultiCheck(multiCheck, mMultiCheckCallback);
	}

	@Override
	public void setConversationId(String cid) {
		// The read-state presenter needs the conversation id and whether the row is one's own
		// message.
		mHelper.setMessageReadPresenter(cid, mIsSelf);
	}

}
