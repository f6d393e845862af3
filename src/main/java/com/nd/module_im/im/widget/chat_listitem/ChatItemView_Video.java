/*
 * Renders one video message in the chat list, using the send or receive layout picked by isSelf.
 * setData hands the message to a shared item helper, a file manager and a video presenter, then
 * decides from any local copy whether to show the size label. Download and upload progress come
 * back through the show…Layout callbacks, which switch the cancel, failed, loading and play icons
 * and the burn tip text. Content taps go through ShowImgManager, which reads getImageView and
 * getThumbAndFullInfo. The cancel button relies on setPhotoViewExtraDownloader having stored a
 * downloader first.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.IMConst;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.ChatViewUtils;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.VideoItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.module_im.viewInterface.chat.chatListItem.IDownloadDisplay;
import com.nd.module_im.viewInterface.chat.chatListItem.IUploadDisplay;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 聊天界面，视频item
 */
public class ChatItemView_Video extends LinearLayout implements IChatListItemRead, PhotoViewDownloadable,
        ShowImgManager.Callback, VideoItemPresenter.View, IChatListItem, IChatListItemSwitch, IDownloadDisplay, IUploadDisplay {
    //视频播放时的状态
    public static final String PLAY_STATUS = "play_status";
    //视频播放完成
    public static final String PLAY_COMPLETION = "completion";
    /**
     * Thumbnail in the bubble; getImageView also hands it to ShowImgManager.
     */
    protected ImageView mCurrentThumbView;
    private ImageView mCurrentPlayView;
    private ImageView mCurrentFailedView;
    private ImageView mCurrentCancelView;
    private TextView mCurrentSizeView;
    private TextView mCurrentDurationView;
    private NdLoading mCurrentLoadingView;
    private RelativeLayout mContentLn;
    private RelativeLayout mContentView;
    private TextView mTvBurnText;
    /**
     * Holds the content click subscription made in setPhotoViewExtraDownloader.
     */
    private Subscription mSubscription;
    /**
     * Fixed at construction: it picks the layout and is passed to the read-state presenter in
     * setConversationId.
     */
    private boolean mIsSelf;
    /**
     * Optional listener, called by the prepare, fail, success and pause layouts, each of which
     * means no download is running.
     */
    private BurnItemDownloadCallback mBurnItemCallback;

    private BaseChatItemViewHelper mHelper;
    private BaseItemFileManager mFileManager;
    private VideoItemPresenter mPresenter;

    private PhotoViewExtraDownloader mPhotoViewExtraDownloader;

    /**
     * Lets the owner learn that this item has no download in progress.
     */
    public interface BurnItemDownloadCallback {
        void noDownloading();
    }

    public ChatItemView_Video(Context context, boolean isSelf) {
        super(context);
        mIsSelf = isSelf;
        // Own messages use the send layout, others the receive layout, so one instance never
        // switches side.
        int layoutRes = mIsSelf ? R.layout.im_chat_list_item_video_send : R.layout.im_chat_list_item_video_receive;
        // findView must run after this, since it looks up ids inside the views built from
        // layoutRes.
        mHelper = new BaseChatItemViewHelper(context, layoutRes, this);
        mFileManager = new BaseItemFileManager(context, this, this,isSelf);
        mPresenter = new VideoItemPresenter(this);
        findView();
    }

    public void setBurnItemCallback(BurnItemDownloadCallback burnItemCallback) {
        mBurnItemCallback = burnItemCallback;
    }

    /**
     * Shows the burn tip with VISIBLE or removes it from layout with GONE.
     */
    public void setBurnTipTextVisib(boolean visib){
        mTvBurnText.setVisibility(visib ? View.VISIBLE : View.GONE);
    }

    public void setBurnTipText(@StringRes int tip){
        mTvBurnText.setText(tip);
    }

    public RelativeLayout getContentLn() {
        return mContentLn;
    }

    public RelativeLayout getContentView() {
        return mContentView;
    }

    public ImageView getThumbView() {
        return mCurrentThumbView;
    }

    public TextView getCurrentSizeView() {
        return mCurrentSizeView;
    }

    public TextView getCurrentDurationView() {
        return mCurrentDurationView;
    }

    public NdLoading getCurrentLoadingView() {
        return mCurrentLoadingView;
    }

    private void findView() {
        mCurrentFailedView = (ImageView) findViewById(R.id.iv_video_failed);
        mCurrentPlayView = (ImageView) findViewById(R.id.iv_video_play);
        mCurrentThumbView = (ImageView) findViewById(R.id.msiv_video_bg);
        mCurrentSizeView = (TextView) findViewById(R.id.tv_video_size);
        mCurrentDurationView = (TextView) findViewById(R.id.tv_video_duration);
        mCurrentLoadingView = (NdLoading) findViewById(R.id.ndl_loading_progress);
        mCurrentCancelView = (ImageView) findViewById(R.id.iv_video_cancel);
        mContentLn = (RelativeLayout) findViewById(R.id.contact_ln);
        mTvBurnText = (TextView) findViewById(R.id.video_burn_tip_text);

        // Clears the bubble background so only the thumbnail shows.
        mContentLn.setBackgroundColor(getResources().getColor(R.color.im_chat_transparent));//设置背景
        mContentView = (RelativeLayout) findViewById(R.id.burn_content_view);

        // A tap on the helper's failed icon is passed to the file manager, which holds this
        // message's transfer state.
        mHelper.setFailedIconClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFileManager.failedIconClick();
            }
        });

        // The multi-select box starts visible.
        setMultiForwardInvisible(VISIBLE);
    }

    public void setMultiForwardInvisible(int viewVisib) {
        mHelper.setMultiCheckVisibility(viewVisib);
    }


    //界面组件=======================================================================================

    public ImageView getCurrentFailedView() {
        return mCurrentFailedView;
    }

    public ImageView getCurrentPlayView() {
        return mCurrentPlayView;
    }

    public ImageView getCurrentCancelView() {
        return mCurrentCancelView;
    }

    //基类方法 ====================================================================================

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // The helper must hold the message first, because getVideoFile reads it back through
        // getData.
        mHelper.setData(message);
        IVideoFile videoFile = getVideoFile();
        mFileManager.setMessage(message, videoFile);
        //显示文字 //播放按钮
        mPresenter.setData(message, videoFile);

        // The size label hides when a local video file exists or the message is still sending.
        // Otherwise the file manager's download record is checked. Example: a received video not
        // yet fetched has an empty local path and no download info, so the size stays visible.
        String localPath = mPresenter.getLocalVideoPath(message);

        if ((!TextUtils.isEmpty(localPath) && new File(localPath).exists()) || message.getStatus() == MessageStatus.SEND_SENDING) {
            mCurrentSizeView.setVisibility(GONE);
        } else {
            IDownloadInfo info = mFileManager.getDownloadInfo();
            if (info != null && !TextUtils.isEmpty(info.getFilePath()) && new File(info.getFilePath()).exists()) {
                mCurrentSizeView.setVisibility(GONE);
            } else {
                mCurrentSizeView.setVisibility(VISIBLE);
            }
        }

        // Passes false only for RECEIVED messages and true for every other status.
        mFileManager.showLayout(message.getStatus() != MessageStatus.RECEIVED);
        // Re-set on every bind, so the listener always reads the message bound at tap time.
        mCurrentCancelView.setOnClickListener(onCancelClickListener);
    }

    /**
     * Cancels the running download for the current message and returns the item to its idle look.
     */
    private OnClickListener onCancelClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            //取消下载
            IVideoMessage videoMessage = (IVideoMessage) getData();
            IVideoFile videoFile = videoMessage.getVideoFile();
            if (videoFile != null) {
                // Size 0 gives the same URL that getThumbAndFullInfo sets as videoUrl, so the
                // cancel targets that download.
                String url = IMStringUtils.getFullImageUrl(videoFile.getUrl(), 0);
                mPhotoViewExtraDownloader.cancelDownload(url);

                // An empty path is passed because no local file exists after cancelling.
                showDownloadPrepareLayout("");
            }
        }
    };

    @Override
    public void setMultiCheck(boolean multiCheck, ChatMultiCheckCallback callback) {
        mHelper.setMultiCheck(multiCheck, callback);
    }

    @Override
    public ISDPMessage getData() {
        return mHelper.getMessage();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Requires the bound message to be an IVideoMessage, or the cast throws.
     */
    private IVideoFile getVideoFile() {
        return ((IVideoMessage) getData()).getVideoFile();
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        // The long-press listener goes on both the bubble and the whole item. The tag lets the
        // listener find this item from the bubble view.
        mContentLn.setOnLongClickListener(listener);
        mContentLn.setTag(this);
        setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {
        mHelper.setChatItemHeadLongClick(iChatItemHeadLongClick);
    }

    @Override
    public void setHeadClickable(boolean clickable) {
        mHelper.setHeadClickable(clickable);
    }

    @Override
    public void destroy() {
        // Releases the file manager's work before the helper leaves the view.
        mFileManager.destroy();
        mHelper.quitView();
    }

    @Override
    public void setPhotoViewExtraDownloader(final PhotoViewExtraDownloader photoViewExtraDownloader) {
        mPhotoViewExtraDownloader = photoViewExtraDownloader;
        // This view is the ShowImgManager callback, which provides the image view and media info
        // for the viewer.
        final ShowImgManager showImgManager = new ShowImgManager(photoViewExtraDownloader, this);
        // Content clicks are routed through ShowImgManager. destroy() keeps the subscription: the
        // adapter sets the downloader only when it creates the item, and a recycled item is bound again.
        mSubscription = ChatViewUtils.getClickObservable(mContentLn)
                .subscribe(new Action1<View>() {
                    @Override
                    public void call(View view) {
                        // Every click from the observable is forwarded to ShowImgManager's own
                        // listener.
                        showImgManager.getOnClickListener().onClick(view);
                    }
                });
    }

    //Downloadable=====================================================================================
    @Override
    public void showDownloadPrepareLayout(String localPath) {
        // Idle state: only the play icon shows.
        mCurrentCancelView.setVisibility(GONE);
        mCurrentFailedView.setVisibility(GONE);
        mCurrentLoadingView.setVisibility(GONE);
        mCurrentPlayView.setVisibility(VISIBLE);
        if(mBurnItemCallback != null){
            mBurnItemCallback.noDownloading();
        }
        // Removes any PLAY_STATUS extra, such as PLAY_COMPLETION, so an earlier playback state
        // does not carry over.
        getData().removeExtraValue(PLAY_STATUS, false);
        mTvBurnText.setText(R.string.im_chat_burn_message_click_to_view);
    }

    @Override
    public void showDownloadingLayout(String localPath, long bytesWritten, long totalSize, long speed) {
        // The burn callback is skipped here because a download is running.
        mCurrentCancelView.setVisibility(VISIBLE);
        mCurrentFailedView.setVisibility(GONE);
        mCurrentLoadingView.startLoading();
        // Progress is the raw byte count against the total, as reported by the download.
        mCurrentLoadingView.updateProgress(bytesWritten, totalSize);
        mCurrentPlayView.setVisibility(GONE);
        mTvBurnText.setText(R.string.im_chat_burn_message_click_to_view);
    }

    @Override
    public void showDownloadFailLayout(String localPath) {
        mCurrentCancelView.setVisibility(GONE);
        mCurrentFailedView.setVisibility(VISIBLE);
        mCurrentLoadingView.setVisibility(GONE);
        mCurrentPlayView.setVisibility(GONE);
        if(mBurnItemCallback != null){
            mBurnItemCallback.noDownloading();
        }
        // A failure swaps the burn tip to the load-failed text. The other download states restore
        // the click-to-view text.
        mTvBurnText.setText(R.string.im_chat_burn_video_load_failed);
    }

    @Override
    public void showDownloadSuccessLayout(String localPath) {
        mCurrentCancelView.setVisibility(GONE);
        mCurrentFailedView.setVisibility(GONE);
        mCurrentLoadingView.setVisibility(GONE);
        mCurrentPlayView.setVisibility(VISIBLE);
        // The video is now local, so the size label is hidden.
        mCurrentSizeView.setVisibility(GONE);
        if(mBurnItemCallback != null){
            mBurnItemCallback.noDownloading();
        }
        mTvBurnText.setText(R.string.im_chat_burn_message_click_to_view);
    }

    @Override
    public void showDownloadPauseLayout(String localPath) {
        // Shows the same icons as the prepare layout, but leaves the tip text and PLAY_STATUS as
        // they are.
        mCurrentCancelView.setVisibility(GONE);
        mCurrentFailedView.setVisibility(GONE);
        mCurrentLoadingView.setVisibility(GONE);
        mCurrentPlayView.setVisibility(VISIBLE);
        if(mBurnItemCallback != null){
            mBurnItemCallback.noDownloading();
        }
    }

    @Override
    public void showUploadingLayout(long writtenSize, long totoalSize) {
        mCurrentCancelView.setVisibility(GONE);
        mCurrentFailedView.setVisibility(GONE);
        mCurrentLoadingView.startLoading();
        mCurrentPlayView.setVisibility(GONE);
        // A reported total below the file's own size shows 0 of 100. Example: with a
        // 5,000,000-byte file and a total of 20,000, the spinner shows 0%. Once the total reaches
        // 5,000,000, real progress is shown.
        if (totoalSize < getVideoFile().getFilesize()) {
            mCurrentLoadingView.updateProgress(0L, 100L);
        } else {
            mCurrentLoadingView.updateProgress(writtenSize, totoalSize);
        }
    }

    @Override
    public void showUploadFailLayout() {
        mCurrentCancelView.setVisibility(GONE);
        mCurrentFailedView.setVisibility(GONE);//仅在提示了失败原因后，显示真正的失败图标
        mCurrentLoadingView.setVisibility(GONE);
        mCurrentPlayView.setVisibility(VISIBLE);
    }

    @Override
    public void showUploadSuccessLayout(String locationPath) {
        // A success for the thumbnail path changes nothing. Icons reset only when the finished
        // upload is the video itself.
        if (!mPresenter.isThumbPath(locationPath)) {
            mCurrentCancelView.setVisibility(GONE);
            mCurrentFailedView.setVisibility(GONE);
            mCurrentLoadingView.setVisibility(GONE);
            mCurrentPlayView.setVisibility(VISIBLE);
        }
    }

    @Override
    public String getLocalMsgId() {
        return getData().getLocalMsgID();
    }

    @Override
    public boolean isSelf() {
        return getData().isFromSelf();
    }

    @Override
    public String getConversationId() {
        return getData().getConversationId();
    }

    @Override
    public ViewGroup getViewParent() {
        return (ViewGroup) getParent();
    }

    @Override
    public ImageView getImageView(View parent) {
        // Ignores parent and always returns this item's thumbnail.
        return mCurrentThumbView;
    }

    @Nullable
    @Override
    public Info getThumbAndFullInfo() {

        // Returns null when the message has no thumbnail. Otherwise it builds small and big thumb
        // URLs from the thumbnail's URL using the two size constants. The video URL uses size 0.
        IVideoMessage message = (IVideoMessage) getData();
        IVideoFile videoFile = message.getVideoFile();
        String fileDentryId = videoFile.getUrl();

        VideoInfo videoInfo = null;
        IPictureFile thumb = message.getThumb();
        if (thumb != null) {
            String thumbDentryId = thumb.getUrl();
            String smalThumbUrl = IMStringUtils.getFullImageUrl(thumbDentryId, IMConst.DEFAULT_THUMB_SIZE);
            String bigThumbUrl = IMStringUtils.getFullImageUrl(thumbDentryId, IMConst.DEFAULT_BIG_SIZE);
            String fullImageUrl = IMStringUtils.getFullImageUrl(fileDentryId, 0);
            videoInfo = VideoInfo.newBuilder()
                    .thumb(smalThumbUrl)
                    .bigthumb(bigThumbUrl)
                    .videoUrl(fullImageUrl)
                    .size(videoFile.getFilesize())
                    .md5(videoFile.getMd5())
                    .build();
        }

        return videoInfo;
    }

    @Override
    public void setSizeView(String content) {
        mCurrentSizeView.setText(content);
    }

    @Override
    public void setDurationView(String content) {
        mCurrentDurationView.setText(content);
    }

    @Override
    public void displayImage(String fullDentryId, DisplayImageOptions options) {
        ChatImageLoader.getInstance().displayImage(fullDentryId, mCurrentThumbView, options);
        // Tags the item with the image id it last displayed.
        setTag(fullDentryId);
    }

    @Override
    public void setConversationId(String conversationId) {
        // The conversation id and mIsSelf set up the helper's read-state presenter.
        mHelper.setMessageReadPresenter(conversationId,mIsSelf);
    }
}
