/*
 * Drives the chat message RecyclerView. Position 0 is a header that shows a loading spinner or a
 * link to message history, and each later position maps to mSdpMessages at that position minus
 * HEADER_COUNT. View types, holder creation and binding first go through registered
 * ISDPAdapterInterface extensions in the order they were added, and the first one that claims a
 * message wins. Otherwise the built-in path packs sender side, font level and burn state into the
 * type and unpacks them again in onCreateViewHolder. Long-pressing an item opens the message menu,
 * and its dialog is kept so clearLongClickDialog can close it for a given message.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_System_P2P;
import com.nd.module_im.im.widget.chat_listitem.IChatListItemRead;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;
import com.nd.module_im.im.widget.chat_listitem.PhotoViewDownloadable;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuFactory;
import com.nd.sdp.android.common.res.FontPref;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * chat listitem adapter for SDPMessage
 */
public class SDPMessageAdapter extends RecyclerView.Adapter<MessageView> {
    /**
     * Added on top of the font-offset type for burn messages; onCreateViewHolder treats any type
     * at or above it as burn and subtracts it back.
     */
    public static final int BURN_TYPE_ADD = 100000;//燃烧消失消息view的type基数( positive is fromSelf)
    /**
     * Number of rows placed before the messages; every position is shifted by this before
     * mSdpMessages is indexed.
     */
    public static final int HEADER_COUNT = 1;
    private Activity mContext;
    private List<ISDPMessage> mSdpMessages;
    @NonNull
    private final List<ISDPAdapterInterface> mSDPAdapterInterfaces = new ArrayList<>();
    private ChatItemView_Audio.OnAudioClick mOnAudioClick;
    /**
     * Type of the header row at position 0; extension types must differ from it, or
     * onCreateViewHolder returns the header view for them.
     */
    public static final  int HEADER_TYPE_PROGRESS = -1;
    private ChatMultiCheckCallback mMultiCheckCallback;
    private IChatItemHeadLongClick mChatItemHeadLongClick;

    /**
     * Read at bind time, so a change shows only on items bound afterwards, such as after
     * refresh().
     */
    private boolean isMultiCheck;

    private final IConversation mConversation;

    /**
     * The single header view inflated in the constructor; mMoreProgressBar and mLookUpMore are its
     * children and are toggled by removeMoreProgressBar.
     */
    @NonNull
    private View mMoreView;
    @NonNull
    private View mMoreProgressBar;
    @NonNull
    private View mLookUpMore;


    /**
     * 长按菜单对话框，最多一个显示
     */
    private MaterialDialog mMaterialDialog;
    /**
     * Shared by all bound items. Zoom mode consumes the press without a menu. Otherwise the item
     * is found from the view, then its plain tag, then by walking up its parents. The menu dialog
     * returned by the factory is tagged with the message so clearLongClickDialog can match it
     * later.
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
            //如果未找到，看其祖先是否存在
            if (chatItem == null) {
                // The loop ends at the first IChatListItem ancestor or when the parent is null.
                while (!(v instanceof IChatListItem) && v != null) {
                    v = (View) v.getParent();
                }
                if (v != null) {
                    chatItem = (IChatListItem) v;
                }
            }


            if (chatItem != null) {
                ISDPMessage message = chatItem.getData();
                mMaterialDialog = MessageLongClickMenuFactory.getInstance().show(mContext, message , mMultiCheckCallback);
                if (mMaterialDialog != null) {
                    mMaterialDialog.getView().setTag(message);
                }
            }
            // The press counts as consumed even when no item was found.
            return true;
        }
    };

    public void setMultiCheck(boolean multiCheck) {
        isMultiCheck = multiCheck;
    }

    public boolean getMultiCheck(){
        return isMultiCheck;
    }

    private boolean isOnZoom = false;
    private PhotoViewExtraDownloader mPhotoViewExtraDownloader;

    public SDPMessageAdapter(Activity context, RecyclerView recyclerView, List<ISDPMessage> sdpMessages,
                             IConversation iConversation) {
        mContext = context;
        mSdpMessages = sdpMessages;
        mConversation = iConversation;

        // Inflated against the RecyclerView for layout params but not attached; onCreateViewHolder
        // hands out this same instance for the header type.
        mMoreView = LayoutInflater.from(context).inflate(R.layout.im_chat_more_message_progressbar, recyclerView, false);

        mMoreProgressBar = mMoreView.findViewById(R.id.pb_more_progress);
        mLookUpMore = mMoreView.findViewById(R.id.tv_lookup_moremessage);


    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
            // A null list gives zero rows, header included; an empty list still gives one row for
            // the header.
            return mSdpMessages != null ? mSdpMessages.size() + HEADER_COUNT : 0; //一行Progressbar
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = HEADER_TYPE_PROGRESS;
        // Position 0 keeps HEADER_TYPE_PROGRESS; every other position is typed from its message.
        if (position != 0) {
            ISDPMessage msg = mSdpMessages.get(position - HEADER_COUNT);
            boolean handled = false;
            for (ISDPAdapterInterface isdpAdapterInterface : mSDPAdapterInterfaces) {
                int myType = isdpAdapterInterface.getItemViewType(msg);
                // Zero means the extension does not handle this message, so the next one is asked.
                if (myType != 0) {
                    viewType = myType;
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                viewType = MessageViewFactory.instance.getViewType(msg) * (msg.isFromSelf() ? 1 : -1); //记录消息显示样式，用于判断是否更换viewholder
                viewType = viewType + (FontPref.getFontStyleLevel() + 1) * 10000; // 加入字号样式，单独判断
                // Example: an outgoing burn message of factory type 3 at font level 1 gives 3 +
                // 20000 + 100000 = 120003, and onCreateViewHolder reverses this to burn = true and
                // type 3. An incoming non-burn one gives -3 + 20000 = 19997, which decodes to
                // non-burn and -3.
                viewType = viewType + BURN_TYPE_ADD * (msg.isBurn() ? 1 : 0); //加入燃烧状态，用于判断更换viewholder
            }
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(MessageView viewHolder, int pos) {
        // The header is never rebound; its state changes only through removeMoreProgressBar.
        if (0 == pos) return;

        pos -= HEADER_COUNT;

        View view = viewHolder.itemView;

        ISDPMessage sdpMessage = mSdpMessages.get(pos);
        // The first extension that returns true owns the binding, and the default setup below is
        // skipped.
        for (ISDPAdapterInterface isdpAdapterInterface : mSDPAdapterInterfaces) {
            boolean bindSuccess = isdpAdapterInterface.onBindViewHolder(viewHolder, sdpMessage);
            if (bindSuccess) return;
        }
        // Views that are not IChatListItem, such as ones created by extensions, get no default binding.
        if (!(view instanceof IChatListItem)) return;

        IChatListItem chatListItemview = (IChatListItem) view;
        chatListItemview.setData(sdpMessage);
        // Multi-check state and its callback reach only items that support switching.
        if (view instanceof IChatListItemSwitch) {
            ((IChatListItemSwitch)view).setMultiCheck(isMultiCheck, mMultiCheckCallback);
        }
        chatListItemview.setLongClickListener(longClickListener);
        chatListItemview.setChatItemHeadLongClick(mChatItemHeadLongClick);
        //设置tag
        view.setTag(R.id.chat_msg_tag, sdpMessage);


    }

    @Override
    public MessageView onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Every header holder wraps the same mMoreView.
        if(viewType == HEADER_TYPE_PROGRESS) return new MessageView(mMoreView);

        // Extensions are asked before the built-in decoding. The first non-null holder is returned
        // as is, without the listeners and downloader set below.
        for (ISDPAdapterInterface isdpAdapterInterface : mSDPAdapterInterfaces) {
            MessageView messageView = isdpAdapterInterface.onCreateViewHolder(viewGroup, viewType);
            if (messageView != null) return messageView;
        }

        // 判断消息是否是燃烧类型的消息
        boolean isBurnMessage = false;
        // The burn offset is removed first because it is the last addition made in
        // getItemViewType.
        if ((viewType - BURN_TYPE_ADD) >= 0) {
            isBurnMessage = true;
            viewType = viewType - BURN_TYPE_ADD;
        }
        // 去掉字号样式偏移
        viewType = viewType - (FontPref.getFontStyleLevel() + 1) * 10000;

        View view = MessageViewFactory.instance.getView(mContext, viewType, isBurnMessage);
        if (view instanceof ChatItemView_Audio) {
            ((ChatItemView_Audio) view).setOnAudioClick(mOnAudioClick);
        }
        if (view instanceof ChatItemViewBurn_Audio) {
            ((ChatItemViewBurn_Audio) view).setOnAudioClick(mOnAudioClick);
        }
        if (view instanceof ChatListItemView_System_P2P) {
            ((ChatListItemView_System_P2P) view).setListAndAdapter(this);
        }
        if (view instanceof PhotoViewDownloadable) {
            ((PhotoViewDownloadable) view).setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
        }
        // Read-state items need the conversation id, taken from the conversation given at
        // construction.
        if (view instanceof IChatListItemRead) {
            ((IChatListItemRead)view).setConversationId(mConversation.getConversationId());
        }
        return new MessageView(view);
    }

    public void clearLongClickDialog(ISDPMessage message) {
        // Closes the open menu only when it was opened for an equal message; message must be
        // non-null because equals is called on it.
        if (mMaterialDialog != null && mMaterialDialog.isShowing() && message.equals(mMaterialDialog.getView().getTag())) {
            mMaterialDialog.dismiss();
        }
    }

    /**
     * 设置 音频点击事件
     */
    public void setOnAudioClick(ChatItemView_Audio.OnAudioClick pOnAudioClick) {
        mOnAudioClick = pOnAudioClick;
    }

    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {
        this.mChatItemHeadLongClick = iChatItemHeadLongClick;
    }

    public boolean isOnZoom() {
        return isOnZoom;
    }

    public void setIsOnZoom(boolean isOnZoom) {
        this.isOnZoom = isOnZoom;
    }

    /**
     * 设置图片下载
     */
    public void setPhotoViewExtraDownloader(PhotoViewExtraDownloader photoViewExtraDownloader) {
        mPhotoViewExtraDownloader = photoViewExtraDownloader;
    }

    /**
     * With true, the spinner is swapped for a link that opens history. With false, the whole
     * header view is hidden, though it still takes position 0 in the count.
     */
    public void removeMoreProgressBar(boolean isSdpMessagesContainMore) {
        if (isSdpMessagesContainMore) {
            mMoreProgressBar.setVisibility(View.GONE);
            mLookUpMore.setVisibility(View.VISIBLE);
            mLookUpMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击查看更多按钮，跳转到历史消息
                    EventAspect.triggerEvent("IM_talk_set_home", "聊天记录");
                    // Zero means no stored message qualified, so history opens without a starting
                    // message.
                    long firstMsgId = getLocalFirstMsgId();
                    String conversationId;
                    // P2P conversations are passed to history by their server-side id, others by
                    // their plain id.
                    if (mConversation instanceof IConversation_P2P) {
                        conversationId = ((IConversation_P2P) mConversation).getServerConversationId();
                    } else {
                        conversationId = mConversation.getConversationId();
                    }
                    if (firstMsgId == 0) {
                        ChatHistoryMsgActivity.start(mContext, conversationId);
                    } else {
                        ChatHistoryMsgActivity.start(mContext, conversationId, firstMsgId);
                    }
                }
            });
        } else {
            mMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the id of the earliest message in list order whose status is RECEIVED or
     * SEND_SUCCESS, skipping any other status, and 0 if none qualifies. For example, if the first
     * message has another status and the second is RECEIVED with id 42, it returns 42.
     */
    private long getLocalFirstMsgId() {
        long firstMsgId = 0;
        if (!mSdpMessages.isEmpty()) {
            for (ISDPMessage msg : mSdpMessages) {
                if (msg.getStatus() == MessageStatus.RECEIVED ||
                        msg.getStatus() == MessageStatus.SEND_SUCCESS) {
                    firstMsgId = msg.getMsgId();
                    break;
                }
            }
        }

        return firstMsgId;
    }
    @Override
    public void onViewRecycled(MessageView holder) {
        super.onViewRecycled(holder);
        // Lets message views release what they hold before the holder is reused.
        if (holder.itemView instanceof IChatListItem) {
            ((IChatListItem) holder.itemView).destroy();
        }
    }

    /**
     * Order matters: earlier extensions get first claim on every type, holder and binding.
     */
    public void addISDPAdapterInterface(ISDPAdapterInterface isdpAdapterInterface) {
        mSDPAdapterInterfaces.add(isdpAdapterInterface);
    }

    public void setMultiCheckCallback(ChatMultiCheckCallback multiCheckCallback) {
        this.mMultiCheckCallback = multiCheckCallback;
    }

    /**
     * 此接口用于扩展sdp的消息类型
     */
    public interface ISDPAdapterInterface {
        /**
         * Returns true when it bound the holder itself, which stops the default binding.
         */
        boolean onBindViewHolder(MessageView viewHolder, ISDPMessage sdpMessage);

        /**
         * Returns 0 to decline; any other value is used as the type and later passed to
         * onCreateViewHolder.
         */
        int getItemViewType(ISDPMessage msg);

        /**
         * Returns null to decline the type, so the next extension or the built-in factory handles
         * it.
         */
        MessageView onCreateViewHolder(ViewGroup viewGroup, int viewType);

    }
}
