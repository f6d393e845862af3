/*
 * Shows a system-style tip row in the chat list. It inflates the tip layout, passes the message to
 * the time divider, then resolves the message's display text through an Rx observable and writes
 * it into the title. Only one text subscription is held at a time: a new setData cancels the
 * previous one and destroy cancels the current one, so a result for an earlier message is not
 * delivered to this row. The multi-language presenter is given this view as its View, and
 * setRealContent is the callback that writes into the same title.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;

public class ChatListItemView_Tip extends LinearLayout implements MultiLanguageItemPresenter.View, IChatListItem {
    ISDPMessage mMessage;
    protected TextView tvTitle;
    protected MessageTimeDivider mMessageTimeDivider;

    /**
     * Pending lookup of the display text; set back to null when the observable completes or fails.
     */
    private Subscription mGetTextSub;
    private MultiLanguageItemPresenter mLanguagePresenter;

    public ChatListItemView_Tip(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_system, this, true);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mMessageTimeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        mLanguagePresenter = new MultiLanguageItemPresenter(this);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        mMessage = message;
        mMessageTimeDivider.setData(message);
        // Cancel the lookup started for the previous message so its text does not land in this
        // reused row.
        if (mGetTextSub != null) {
            mGetTextSub.unsubscribe();
        }
        mGetTextSub = MessageUtils.getDisplayContentObservableByType(getContext(), mMessage)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        mGetTextSub = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mGetTextSub = null;
                    }

                    @Override
                    public void onNext(String s) {
                        // Empty text leaves the title's visibility unchanged, while non-empty text
                        // makes sure it is shown.
                        if (!TextUtils.isEmpty(s)) {
                            tvTitle.setVisibility(View.VISIBLE);
                        }
                        setRealContent(s);
                    }
                });
    }

    @Override
    public ISDPMessage getData() {
        return mMessage;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Does nothing: tip rows take no long-click, head long-click or head-clickable setting.
     */
    @Override
    public void setLongClickListener(OnLongClickListener listener) {

    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {

    }

    @Override
    public void setHeadClickable(boolean clickable) {

    }

    @Override
    public void destroy() {
        if (mGetTextSub != null) {
            mGetTextSub.unsubscribe();
        }
    }

    @Override
    public void setRealContent(CharSequence realContent) {
        // Null or empty content is ignored, so the title keeps whatever text it already had.
        if (!TextUtils.isEmpty(realContent)) {
            tvTitle.setText(realContent);
        }
    }
}
