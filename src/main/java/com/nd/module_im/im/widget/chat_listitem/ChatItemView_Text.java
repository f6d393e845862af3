/*
 * Shows one text chat message as a list item, with the sending or receiving layout chosen at
 * construction. BaseChatItemViewHelper holds the message and the shared parts, while
 * TextItemPresenter turns the message into text and calls back through setTextSpan, setMessageText
 * and setRealContent. Long presses on links inside the text go through a movement method that
 * forwards them to the outside listener with this item as the view. setData also tags the item
 * with its message, and the failure icon reads that tag to resend.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.TextItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 文本内容
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Text extends LinearLayout implements IChatListItemRead, MultiLanguageItemPresenter.View, TextItemPresenter.View, IChatListItem, IChatListItemSwitch {
    protected TextView mMessageTv;
    private RelativeLayout mContentLn;
    private OnLongClickListener mLongClickListener;
    private TextItemPresenter mPresenter;
    //长按事件监听
    private OnLongClickListener mListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (mLongClickListener != null) {
                // Marks the pressed text view, so later handling can tell a long press from a
                // plain click.
                view.setTag("onLongClick");
                mLongClickListener.onLongClick(ChatItemView_Text.this);
            }
            return true;
        }
    };
    private boolean mIsSelf;
    protected BaseChatItemViewHelper mHelper;
    private MultiLanguageItemPresenter mMultiLanguageItemPresenter;
    private String mTextContent;

    public ChatItemView_Text(Context context, boolean isSelf) {
        super(context);
        mIsSelf = isSelf;

        // getHelper is overridable and is called from the constructor, so a subclass's version
        // runs before that subclass's own fields are set.
        mHelper = getHelper(context, isSelf);
        setMultiForwardInvisible(VISIBLE);
        findView();

        mPresenter = new TextItemPresenter(this, isSelf);
        mMultiLanguageItemPresenter = new MultiLanguageItemPresenter(this);
    }

    @NonNull
    public BaseChatItemViewHelper getHelper(Context context, boolean isSelf) {
        return new BaseChatItemViewHelper(context, isSelf? R.layout.im_chat_list_item_text_send : R.layout.im_chat_list_item_text_receive, this);
    }

    public void setMultiForwardInvisible(int viewVisib) {
        mHelper.setMultiCheckVisibility(viewVisib);
    }

    public TextView getMessageTv() {
        return mMessageTv;
    }

    public RelativeLayout getContentLn() {
        return mContentLn;
    }

    private void findView() {
        mMessageTv = (TextView) findViewById(R.id.tv_chatcontent_send);
        mContentLn = (RelativeLayout) findViewById(R.id.contact_ln);
        mMessageTv.setMovementMethod(new LongClickableLinkMovementMethod(mListener));

        mHelper.setFailedIconClick(new OnFailedIconClick());
    }

    @Override
    public void setData(@NonNull ISDPMessage isdpMessage) {
        mHelper.setData(isdpMessage);
        // Keyed by the text view's id; OnFailedIconClick reads the message back from this tag to
        // resend it.
        setTag(R.id.tv_chatcontent_send, isdpMessage);
        setMessageText(isdpMessage);
    }

    @Override
    public void setMultiCheck(boolean isCheck, ChatMultiCheckCallback multiCheckCallback) {
        mHelper.setMultiCheck(isCheck, multiCheckCallback);
    }

    /**
     * Overridable step for subclasses that render the message another way.
     */
    protected void setMessageText(ISDPMessage isdpMessage) {
        mPresenter.setData(getContext(), isdpMessage);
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
    public void setLongClickListener(OnLongClickListener listener) {
        mLongClickListener = listener;
        setOnLongClickListener(listener);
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
        mHelper.quitView();

        mPresenter.close();
    }

    @Override
    public void setTextSpan(SpannableString spannableString, @ColorRes int colorRes) {
        // The colour resource is resolved through the skin utility, and the span size uses the
        // text view's current text size in pixels; for example, 42.0 becomes 42.
        int textLinkColor = CommonSkinUtils.getColor(getContext(), colorRes);
        CommonUtils.appendSpan(getContext(), spannableString, (int) mMessageTv.getTextSize(), textLinkColor);
        setRealContent(spannableString);
    }

    @Override
    public void setMessageText(String str) {
        // Only stores the plain text for getTextContent; nothing is shown on screen here.
        mTextContent = str;
    }

    public String getTextContent() {
        return mTextContent;
    }

    @Override
    public void setRealContent(CharSequence text) {
        // Null or empty text is ignored, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(text)) {
            mMessageTv.setText(text);
        }
    }

    @Override
    public void setConversationId(String conversationId){
        mHelper.setMessageReadPresenter(conversationId, mIsSelf);
    }

    private class OnFailedIconClick implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Reads the message tagged in setData; if setData has not run, null is passed on.
            ISDPMessage message = (ISDPMessage) getTag(R.id.tv_chatcontent_send);
            mPresenter.doReSend(message);
        }
    }
}
