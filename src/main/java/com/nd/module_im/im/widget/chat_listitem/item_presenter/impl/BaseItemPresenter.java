/*
 * Binds the parts every chat message row shares: a progress indicator while sending, a failed icon
 * when sending failed or was forbidden, and the sender's name when MessageUtils says it is needed.
 * The name appears at once as the raw sender id. It is then replaced by the display name from the
 * contact cache, delivered on the main thread. At most one name lookup is held at a time, because
 * setData cancels the previous one through quit before starting another.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.view.View;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemPresenter;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 消息项的公共部分：发送中显示进度，发送失败显示失败图标，群聊中他人的消息显示发送者名字
 */
public class BaseItemPresenter implements IBaseItemPresenter {
    private final Context mContext;
    private final View mView;
    /**
     * Pending display-name lookup for the message now bound; null when none is running.
     */
    private Subscription mNameSub;

    public BaseItemPresenter(Context context, View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void setData(ISDPMessage message) {
        mView.setProgressBarVisibility(message.getStatus() == MessageStatus.SEND_SENDING);
        // Forbidden is treated like failed, so both statuses show the same failed icon.
        mView.setFailedSendVisibility(message.getStatus() == MessageStatus.SEND_FAIL
                || message.getStatus() == MessageStatus.SEND_FORBIDDEN);
        boolean showName = MessageUtils.needShowName(message);
        mView.setNameTextViewVisibility(showName);
        // Cancels the previous lookup even when no name is shown, so a late answer for an earlier
        // message cannot overwrite this reused row.
        quit();
        if (showName) {
            // Placeholder until the cache answers; if the lookup never emits, the sender id stays.
            mView.setName(message.getSender());
            mNameSub = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, message.getSender())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            mView.setName(name.toString());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    @Override
    public void headClick(ISDPMessage message, android.view.View view) {
    }

    @Override
    public void quit() {
        if (mNameSub != null) {
            mNameSub.unsubscribe();
            // Clearing the field makes repeated quit calls do nothing.
            mNameSub = null;
        }
    }
}
