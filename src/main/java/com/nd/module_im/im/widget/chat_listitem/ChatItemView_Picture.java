/*
 * Renders an image chat row: a masked thumbnail, an optional GIF badge, and upload progress or
 * failure indicators. Tapping it opens an image viewer, or smiley-mall details for mall emoticons.
 * BaseChatItemViewHelper holds the layout and bound message. PictureItemPresenter computes layout
 * params and display URIs and calls back through PictureItemPresenter.View. BaseItemFileManager
 * drives the upload display methods. Taps do nothing until setPhotoViewExtraDownloader creates the
 * click subscription. For a burn-after-reading message from someone else, thumbnail display and
 * layout changes are skipped.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.IMConst;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ChatViewUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.PictureItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.module_im.viewInterface.chat.chatListItem.IDownloadDisplay;
import com.nd.module_im.viewInterface.chat.chatListItem.IUploadDisplay;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 图片消息的ListItem
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Picture extends LinearLayout implements IChatListItemRead, PhotoViewDownloadable,
                                                        ShowImgManager.Callback, PictureItemPresenter.View,
                                                        IChatListItem, IChatListItemSwitch, IDownloadDisplay, IUploadDisplay {

    /**
     * Shape and mask drawing are switched on at each bind and switched off by goneShap.
     */
    protected MaskShapImageView mImageView;
    protected ImageView mGifIcon;
    private RelativeLayout mContentLn;
    private RelativeLayout mContentView;
    private BaseChatItemViewHelper mHelper;
    private BaseItemFileManager mFileManager;
    private ShowImgManager mShowImgManager;
    private Subscription mSubscription;
    private PictureItemPresenter mPresenter;
    private boolean mIsSelf;

    public ChatItemView_Picture(Context context, boolean isSelf) {
        super(context);
        mIsSelf = isSelf;
        mHelper = new BaseChatItemViewHelper(context,isSelf ? R.layout.im_chat_list_item_picture_send : R.layout.im_chat_list_item_picture_receive, this);
        mFileManager = new BaseItemFileManager(context, this, this, isSelf);
        // Runs after the helper has inflated the layout, since the lookups depend on it, and
        // before the presenter is created.
        findView();
        mPresenter = new PictureItemPresenter(context, this);
    }

    private void findView() {
        mImageView = (MaskShapImageView) findViewById(R.id.im_chat_item_picture_imageview);
        mGifIcon = (ImageView) findViewById(R.id.im_chat_item_picture_gificon);
        mContentLn = (RelativeLayout) findViewById(R.id.contact_ln);
        mContentView = (RelativeLayout) findViewById(R.id.burn_content_view);

        mHelper.setFailedIconClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Retrying a failed item goes through the file manager, which owns the file
                // transfer.
                mFileManager.failedIconClick();
            }
        });

        // The multi-select checkbox is visible by default for picture rows.
        setMultiForwardInvisible(View.VISIBLE);
    }

    /**
     * 设置多选框是否显示
     * @param viewVisib 0表示可见，8表示不可见
     */
    public void setMultiForwardInvisible(int viewVisib){
        mHelper.setMultiCheckVisibility(viewVisib);
    }

    public IPictureFile getOriPicture() {
        // Assumes the bound message is an IPictureMessage; any other type makes the cast throw.
        return ((IPictureMessage) mHelper.getMessage()).getOriPicture();
    }

    public void setData(@NonNull ISDPMessage message) {
        mHelper.setData(message);
        // The GIF badge, layout params and shape/mask are reset before the presenter binds. The
        // presenter holds this view as its callback, so anything it sets during setData wins over
        // these defaults.
        mGifIcon.setVisibility(GONE);
        setImageParam(mPresenter.getInitLayoutParam());
        mImageView.setShowMask(true);
        mImageView.setShowShap(true);
        mPresenter.setData(message);
        IPictureFile ori = mPresenter.getPictureFile();
        mFileManager.setMessage(message, ori);
        // Every status except RECEIVED passes true to showLayout.
        mFileManager.showLayout(message.getStatus() != MessageStatus.RECEIVED);
        // A picture message without a picture file is only logged; the row stays bound.
        if (ori == null) {
            Logger.e("chatLog", "invalid picture message:" +mHelper.getMessage().toString() + ",conversationId"+ mHelper.getMessage().getConversationId()+",currentUri:" + IMGlobalVariable.getCurrentUri());
        }
    }

    public ISDPMessage getData() {
        return mHelper.getMessage();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getImageViewLayoutParams() {
        return (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
    }

    public void setPhotoViewExtraDownloader(final PhotoViewExtraDownloader photoViewExtraDownloader) {
        // Also built here, not only on click, so a manager exists as soon as the downloader is
        // known.
        mShowImgManager = new ShowImgManager(photoViewExtraDownloader, this);

        mSubscription = ChatViewUtils.getClickObservable(mImageView).subscribe(new Action1<View>() {
            @Override
            public void call(View view) {
                // destroy nulls the manager, so it is rebuilt here from the same downloader
                // captured by this closure.
                if (mShowImgManager == null){
                    mShowImgManager = new ShowImgManager(photoViewExtraDownloader, ChatItemView_Picture.this);
                }
                if (MessageUtils.isSmileyMessage(getData()) && IMComConfig.hasSmileyMall()){
                    String code = getOriPicture().getUrl().replace("smiley://", "");
                    if (EmotionManager.getInstance().isEmotionFromMall(code)) {
                        CommonUtils.gotoViewSmileyDetail(getContext(), code);
                        return ;
                    }
                }
                mShowImgManager.getOnClickListener().onClick(view);
            }
        });
    }

    public void setLongClickListener(OnLongClickListener listener){
        // The same listener covers the image and the whole row. The image is tagged with this item
        // so the listener can reach the row from the image view.
        mImageView.setOnLongClickListener(listener);
        mImageView.setTag(this);
        setOnLongClickListener(listener);
    }

    /**
     * 头像的长按监听。
     * @param iChatItemHeadLongClick
     */
    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick){
        mHelper.setChatItemHeadLongClick(iChatItemHeadLongClick);
    }

    /**
     * 设置会话详情的头像是否可点击。
     *
     * @param clickable
     */
    @Override
    public void setHeadClickable(boolean clickable) {
        mHelper.setHeadClickable(clickable);
    }

    /**
     * Stops the file manager and releases the helper. The click subscription stays (the adapter
     * sets the downloader only when it creates the item, and a recycled item is bound again); the
     * show-image manager is dropped and recreated on the next click.
     */
    public void destroy(){
        mFileManager.destroy();
        mHelper.quitView();
        mShowImgManager = null;
    }

    /**
     * None of the download states change anything in this row.
     */
    @Override
    public void showDownloadPrepareLayout(String path) {

    }

    @Override
    public void showDownloadingLayout(String path, long fileSize, long total, long speed) {

    }

    @Override
    public void showDownloadFailLayout(String path) {

    }

    @Override
    public void showDownloadSuccessLayout(String path) {

    }

    @Override
    public void showDownloadPauseLayout(String path) {

    }

    @Override
    public void showUploadingLayout(long now, long total) {
        // While uploading, the spinner and percent text show and the failure icon hides; the text
        // is the value from IMStringUtils.getProgress followed by "%".
        mHelper.setProgressBarVisibility(true);
        mHelper.setFailedSendVisibility(false);
        mHelper.setProgressTvVisibility(true);
        mHelper.setProgressText(IMStringUtils.getProgress(now, total) + "%");
    }

    @Override
    public void showUploadFailLayout() {
        mHelper.setProgressBarVisibility(false);
        // On failure, the progress views hide so the failed-send icon, which retries through the
        // file manager, is the only indicator.
        mHelper.setFailedSendVisibility(true);
        mHelper.setProgressTvVisibility(false);
    }

    @Override
    public void showUploadSuccessLayout(String path) {
        mHelper.setProgressBarVisibility(false);
        mHelper.setFailedSendVisibility(false);
        mHelper.setProgressTvVisibility(false);
    }

    @Override
    public String getLocalMsgId() {
        return mHelper.getMessage().getLocalMsgID();
    }

    @Override
    public boolean isSelf() {
        // Reads the side from the bound message rather than from mIsSelf.
        return mHelper.getMessage().isFromSelf();
    }

    @Override
    public String getConversationId() {
        return mHelper.getMessage().getConversationId();
    }

    @Override
    public ViewGroup getViewParent() {
        // Returns null when the row is not attached, and assumes any parent is a ViewGroup.
        return (ViewGroup) getParent();
    }

    @Override
    public ImageView getImageView(View v) {
        // The clicked view is ignored; there is only one image in this row.
        return mImageView;
    }

    @Nullable
    @Override
    public Info getThumbAndFullInfo() {
        IPictureFile pictureFile = getOriPicture();
        // A file is treated as GIF when its MIME type contains "gif", such as "image/gif". A null
        // MIME type counts as not GIF.
        boolean isGif = pictureFile.getMimeType() != null && pictureFile.getMimeType().contains("gif");
        String thumbPath = getDisplayUri(pictureFile, isGif, IMConst.DEFAULT_THUMB_SIZE);
        String fullPath = getDisplayUri(pictureFile, isGif, IMConst.DEFAULT_BIG_SIZE);
        // Size 0 asks the presenter for the original image; the two calls above give the thumbnail
        // and large preview sizes.
        String originalPath = getDisplayUri(pictureFile, isGif, 0);
        return PicInfo.newBuilder().previewUrl(thumbPath).url(fullPath).origUrl(originalPath).build();
    }

    @Override
    public void setTagUri(String uri) {
        setTag(uri);
    }

    @Override
    public void setGifIconVisibility(boolean visibility) {
        mGifIcon.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImageParam(RelativeLayout.LayoutParams params) {
        // Layout changes are dropped when the thumbnail is hidden, so a received burn message
        // keeps its current size.
        if (isShowThumb()) {
            mImageView.setLayoutParams(params);
            postInvalidate();
        }
    }

    @Override
    public void displayImage(String uri, ImageLoadingListener listener) {
        if (isShowThumb()) {
            ChatImageLoader.getInstance().displayImage(uri, uri, mImageView, IMGlobalVariable.chatDisplayOptions, listener);
        }
    }

    public void displayImage(String uri) {
        if (isShowThumb()) {
            ChatImageLoader.displayImage(mImageView, uri, IMGlobalVariable.chatDisplayOptions);
        }
    }

    public void displayImageWithUtil(String uri, com.nostra13.universalimageloader.core.assist.ImageLoadingListener listener) {
        if (isShowThumb()) {
            ChatImageLoader.displayImage(mImageView, uri, IMGlobalVariable.chatDisplayOptions, listener, null);
        }
    }
    public boolean isShowThumb() {
        // True unless the message is burn-after-reading and from someone else: a normal message
        // gives true, a burn message from self gives true, and a burn message from another gives
        // false.
        return !getData().isBurn() || getData().isFromSelf();
    }

    public String getDisplayUri(IPictureFile pictureFile, boolean isGif, int thumbSize) {
        return mPresenter.getDisplayUri(pictureFile, isGif, thumbSize);
    }

    @Override
    public void goneShap() {
        // Switches off both the bubble shape and the mask, for images the presenter draws without
        // a frame.
        mImageView.setShowShap(false);
        mImageView.setShowMask(false);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public RelativeLayout getContentView() {
        return mContentView;
    }

    public RelativeLayout getContentLn() {
        return mContentLn;
    }

    @Override
    public void setMultiCheck(boolean multiCheck, ChatMultiCheckCallback callback) {
        mHelper.setMultiCheck(multiCheck, callback);
    }

    @Override
    public void setConversationId(String conversationId) {
        // The read-state presenter needs both the conversation and which side of the chat this row
        // shows.
        mHelper.setMessageReadPresenter(conversationId, mIsSelf);
    }
}
