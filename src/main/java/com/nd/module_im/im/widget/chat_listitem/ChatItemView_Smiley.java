/*
 * Shows one smiley chat message as a list item, with the sending or receiving layout chosen at
 * construction. The shared parts (message, failure-icon click, multi-check, head clicks, read
 * state) go to BaseChatItemViewHelper. SmileyItemPresenter is given this item as its view, so it
 * can size the image and load it through setImageParam and displayImage. Each setData resets the
 * image size and mask before asking the presenter to show the smiley, and a tap on the image plays
 * the smiley's original source.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ChatViewUtils;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.SmileyItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

import rx.Subscription;
import rx.functions.Action1;

@SuppressLint("ViewConstructor")
public class ChatItemView_Smiley extends LinearLayout implements IChatListItemRead, PhotoViewDownloadable,
        SmileyItemPresenter.View, IChatListItem, IChatListItemSwitch {
    /**
     * Image that shows the smiley; setData turns its mask and shape on for each bind.
     */
    protected MaskShapImageView mImageView;
    protected ImageView mPlayIcon;
    private SmileyItemPresenter mPresenter;
    private boolean mIsSelf;
    private BaseChatItemViewHelper mHelper;
    private Subscription mSubscription;

    public ChatItemView_Smiley(Context context, boolean isSelf) {
        super(context);
        mIsSelf = isSelf;
        // The helper gets the layout id and this item, and findView runs after it, so the ids
        // looked up there come from that layout.
        mHelper = new BaseChatItemViewHelper(context, isSelf? R.layout.im_chat_list_item_smiley_send : R.layout.im_chat_list_item_smiley_receive, this);
        findView();
        // The presenter is built after findView, but the failure-icon listener reads mPresenter
        // only when clicked, so it is set by then.
        mPresenter = new SmileyItemPresenter(context, this);
    }

    private void findView() {
        mImageView = (MaskShapImageView) findViewById(R.id.im_chat_item_picture_imageview);
        mPlayIcon = (ImageView) findViewById(R.id.im_chat_item_smiley_play);
        mHelper.setFailedIconClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData is read at click time, so a rebound item resends its current message.
                mPresenter.doResend(getData());
            }
        });
        mHelper.setMultiCheckVisibility(VISIBLE);
    }

    @Override
    public void setData(@NonNull ISDPMessage isdpMessage) {
        mHelper.setData(isdpMessage);
        // The size goes back to the presenter's starting value before showing the smiley, so a
        // recycled item does not keep the size used for its last message.
        setImageParam(mPresenter.getInitLayoutParam());
        mImageView.setShowMask(true);
        mImageView.setShowShap(true);

        // Runs last, after the helper holds the message and the image view is reset.
        mPresenter.showSmiley(isdpMessage);
    }

    @Override
    public void setMultiCheck(boolean isCheck, ChatMultiCheckCallback multiCheckCallback) {
        mHelper.setMultiCheck(isCheck, multiCheckCallback);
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
    public void setPhotoViewExtraDownloader(final PhotoViewExtraDownloader photoViewExtraDownloader) {
        //表情
        mSubscription = ChatViewUtils.getClickObservable(mImageView)
                .subscribe(new Action1<View>() {
                    @Override
                    public void call(View view) {
                        // The message is fetched on each click, not captured at subscribe time, so
                        // it tracks whatever setData bound last.
                        ISDPMessage msgObject = getData();
                        // The cast assumes the bound message is an ISmileyMessage; any other type
                        // throws ClassCastException here.
                        EmotionManager.getInstance().startPlayingInteraction(getContext(), ((ISmileyMessage) msgObject).getOriginalSrc());
                    }
                });
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        mImageView.setOnLongClickListener(listener);
        // The tag lets a listener that gets the image view find this item from it.
        mImageView.setTag(this);
        // The same listener is set on the whole item too, so long presses outside the image also
        // reach it.
        this.setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {
        mHelper.setChatItemHeadLongClick(iChatItemHeadLongClick);
    }

    @Override
    public void setHeadClickable(boolean isHeadClickable) {
        mHelper.setHeadClickable(isHeadClickable);
    }

    @Override
    public void destroy() {
        // The click subscription stays: the adapter sets the downloader only when it creates the
        // item, and a recycled item is bound again.
        mHelper.quitView();
    }

    @Override
    public void setImageParam(ViewGroup.LayoutParams layoutParams) {
        mImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void displayImage(String imageurl) {
        //加载图片
        ChatImageLoader.displayImage(mImageView, imageurl, IMGlobalVariable.chatDisplayOptions);
    }

    @Override
    public ViewGroup.LayoutParams getImageViewLayoutParams() {
        return mImageView.getLayoutParams();
    }

    @Override
    public void setConversationId(String conversationId){
        // The read-state presenter is set up with this conversation and with whether the item is
        // on the sending side.
        mHelper.setMessageReadPresenter(conversationId, mIsSelf);
    }

}
