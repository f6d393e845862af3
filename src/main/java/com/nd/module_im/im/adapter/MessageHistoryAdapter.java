/*
 * Feeds a list of SDK messages into a RecyclerView as chat item views built by MessageViewFactory.
 * getItemViewType packs the factory's type, a sign for the sender side and a font-level offset
 * into one int. onCreateViewHolder strips the offset before asking the factory for a view, so the
 * two must use the same formula. Binding hands each message to its IChatListItem view and attaches
 * a shared long-click listener that opens the message menu unless zoom mode is on.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;
import com.nd.module_im.im.widget.chat_listitem.PhotoViewDownloadable;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuFactory;
import com.nd.sdp.android.common.res.FontPref;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * chat listitem adapter for ChatHistoryMessage
 */
public class MessageHistoryAdapter extends RecyclerView.Adapter<MessageView>{
    /**
     * Held by reference, not copied; callers that change it must call refresh() so the count and
     * the views follow.
     */
    List<ISDPMessage> sdpMessages;
    private Activity mContext;

    private ChatItemView_Audio.OnAudioClick mOnAudioClick;

    private boolean mIsOnZoom = false;
    private PhotoViewExtraDownloader mPhotoViewExtraDownloader;

    /**
     * Shared by all bound items. While zoomed it consumes the press and shows nothing. Otherwise
     * it takes the message from the view itself or from its plain tag and returns false, so the
     * press is not reported as consumed.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (isOnZoom()) {
                return true;
            }
            IChatListItem chatItem = null;

            if (v instanceof IChatListItem) {
                chatItem = (IChatListItem) v;
            } else {
                Object tag = v.getTag();
                if (tag != null && tag instanceof IChatListItem) {
                    chatItem = (IChatListItem) tag;
                }
            }

            if (chatItem != null) {
                ISDPMessage message = chatItem.getData();
                MessageLongClickMenuFactory.getInstance().show(mContext, message , null);
            }
            return false;
        }
    };

    public MessageHistoryAdapter(Activity context, List<ISDPMessage> sdpMessages) {
        mContext = context;
        this.sdpMessages = sdpMessages;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id changes when messages are inserted before it.
        return i;
    }

    @Override
    public int getItemCount() {
        return sdpMessages.size();
    }

    @Override
    public MessageView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 去掉字号样式偏移
        viewType = viewType - (FontPref.getFontStyleLevel() + 1) * 10000;

        View view = MessageViewFactory.instance.getView(viewGroup.getContext(), viewType, false);
        if (view instanceof ChatItemView_Audio) {
            ((ChatItemView_Audio) view).setOnAudioClick(mOnAudioClick);
        }
        if (view instanceof PhotoViewDownloadable) {
            ((PhotoViewDownloadable) view).setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
        }

        return new MessageView(view);
    }

    @Override
    public void onBindViewHolder(MessageView messageView, int pos) {
        ISDPMessage sdpMessage = sdpMessages.get(pos);

        IChatListItem chatListItemview = (IChatListItem) messageView.itemView;
        chatListItemview.setData(sdpMessage);
        chatListItemview.setLongClickListener(longClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        ISDPMessage msg = sdpMessages.get(position);
        // Negative types mark messages from others, so the same factory type gets a separate view
        // holder for each side.
        int viewType = MessageViewFactory.instance.getViewType(msg) * (msg.isFromSelf() ? 1 : -1);

        return viewType + (FontPref.getFontStyleLevel() + 1) * 10000;
    }

    /**
     * 设置 音频点击事件
     */
    public void setOnAudioClick(ChatItemView_Audio.OnAudioClick pOnAudioClick) {
        mOnAudioClick = pOnAudioClick;
    }

    public boolean isOnZoom() {
        return mIsOnZoom;
    }

    public void setIsOnZoom(boolean isOnZoom) {
        mIsOnZoom = isOnZoom;
    }

    /**
     * 设置图片下载
     */
    public void setPhotoViewExtraDownloader(PhotoViewExtraDownloader photoViewExtraDownloader) {
        mPhotoViewExtraDownloader = photoViewExtraDownloader;
    }

    @Override
    public void onViewRecycled(MessageView holder) {
        super.onViewRecycled(holder);
        // Lets the item view release what it holds before the holder is reused for another
        // message.
        if (holder.itemView instanceof IChatListItem) {
            ((IChatListItem) holder.itemView).destroy();
        }
    }
}
