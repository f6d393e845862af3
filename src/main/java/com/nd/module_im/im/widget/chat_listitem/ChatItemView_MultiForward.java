/*
 * Renders a chat row for a message that bundles several forwarded messages: its title, a summary
 * with emoticons decoded, and an optional thumbnail. Tapping the row opens the bundle's full view.
 * The constructor inflates the send or receive layout through BaseChatItemViewHelper, and findView
 * then binds the child views and wires the retry and tap handlers. setData must run before either
 * handler fires, because both read the message the helper holds. Most other methods forward to the
 * helper, which keeps the bound message and handles the head, multi-select and read state.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.IMConst;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.module_im.im.viewmodel.IMultiMsgActivitySupportMenu;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 多条转发消息的ListItem
 */
public class ChatItemView_MultiForward extends LinearLayout implements View.OnClickListener, IChatListItemRead, IChatListItem, IChatListItemSwitch {

    /**
     * Fixed at construction. It picks the send or receive layout and is passed to the read
     * presenter in setConversationId.
     */
    private boolean mIsSelf;
    private View mContentLn;
    private ImageView mIvImage;
    private TextView mTvContent;

    private TextView mTvTitle;
    /**
     * Holds the inflated layout and the currently bound message; getData and both click handlers
     * read the message from here.
     */
    private final BaseChatItemViewHelper mHelper;

    public ChatItemView_MultiForward(Context context, boolean isSelf) {
        super(context);
        mIsSelf = isSelf;
        // The helper inflates the layout into this view, so findView must come after this line or
        // its lookups would find nothing.
        mHelper = new BaseChatItemViewHelper(context,isSelf ? R.layout.im_chat_list_item_multi_forward_send : R.layout.im_chat_list_item_multi_forward_receive, this);
        mHelper.setMultiCheckVisibility(View.VISIBLE);
        findView();
    }

    private void findView() {
        mTvTitle = (TextView) findViewById(R.id.tv_multi_forward_title);
        mTvContent = (TextView) findViewById(R.id.tv_multi_forward_content);
        mContentLn = findViewById(R.id.contact_ln);
        mIvImage = (ImageView) findViewById(R.id.ivImage);

        mHelper.setFailedIconClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Retry after a failed send deletes the message from its conversation and then
                // sends it again. If the conversation cannot be found, the tap does nothing.
                ISDPMessage message = mHelper.getMessage();
                IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
                if (conversation != null) {
                    conversation.deleteMessage(message);
                    conversation.sendMessage(message);
                }
            }
        });

        // Only the content block, not the whole row, opens the forwarded messages;
        // setLongClickListener attaches to the same block.
        mContentLn.setOnClickListener(this);
    }

    /**
     * The message must be an IAssociateMessage, or the cast below throws ClassCastException.
     */
    public void setData(@NonNull ISDPMessage message) {
        mHelper.setData(message);
        IAssociateMessage associateMessage = (IAssociateMessage) message;
        mTvTitle.setText(associateMessage.getTitle());
        // The text size in pixels is passed as both emoticon dimensions, so decoded emoticons are
        // scaled to the surrounding text.
        int textSize = (int) mTvContent.getTextSize();
        String summary = associateMessage.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            mTvContent.setText(EmotionManager.getInstance().decode(summary, textSize, textSize));
        } else {
            // Clears any summary left from a message bound earlier to this view.
            mTvContent.setText(null);
        }
        IPictureFile oriPicture = associateMessage.getImg();

        if (oriPicture == null) {
            mIvImage.setVisibility(GONE);
        } else {
            String thumb;
            if (!TextUtils.isEmpty(oriPicture.getUrl())) {
                thumb = IMStringUtils.getFullImageUrl(oriPicture.getUrl(), IMConst.DEFAULT_THUMB_SIZE);
            } else {
                thumb = "file://" + oriPicture.getPath();
            }

            // The local branch always yields a non-empty string, so the image can be hidden here
            // only when the URL branch produced an empty result.
            if (!TextUtils.isEmpty(thumb)) {
                ChatImageLoader.getInstance().displayImage(thumb, thumb, mIvImage, IMGlobalVariable.chatDisplayOptions);
                mIvImage.setVisibility(VISIBLE);
            } else {
                mIvImage.setVisibility(GONE);
            }
        }
    }

    public ISDPMessage getData() {
        return mHelper.getMessage();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 设置整个Item的长按监听
     * @param listener
     */
    public void setLongClickListener(OnLongClickListener listener) {
        // Long presses are caught on the content block only, matching where taps are handled.
        mContentLn.setOnLongClickListener(listener);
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

    public void destroy() {
        mHelper.quitView();
    }

    @Override
    public void setConversationId(String conversationId) {
        // The read-state presenter needs both the conversation and which side of the chat this row
        // shows.
        mHelper.setMessageReadPresenter(conversationId, mIsSelf);
    }

    @Override
    public void setMultiCheck(boolean multiCheck, ChatMultiCheckCallback callback) {
        mHelper.setMultiCheck(multiCheck, callback);
    }

    @Override
    public void onClick(View v) {
        // Looks for the hosting Activity behind any theme wrapper. If it implements
        // IMultiMsgActivitySupportMenu, it decides whether the opened screen shows its menu;
        // otherwise the menu stays off.
        ISDPMessage message = mHelper.getMessage();
        IAssociateMessage associateMessage = (IAssociateMessage) message;
        boolean supportMenu = false;
        Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
        if (activity instanceof IMultiMsgActivitySupportMenu) {
            supportMenu = ((IMultiMsgActivitySupportMenu)activity).enableMultMsgActivityMenu();
        }
        MultiForwardMsgActivity.start(v.getContext(), associateMessage.getTitle(), associateMessage, supportMenu);
    }
}
