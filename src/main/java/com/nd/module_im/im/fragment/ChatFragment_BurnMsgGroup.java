/*
 * Group chat screen for burn-after-reading messages, built on the regular group chat fragment. It
 * swaps in burn-specific top menus, a bottom menu limited to small video, camera and photo, and
 * burn styling for the input box. Messages load in one request, and the list is never paged. A
 * centered empty-state tip is added whenever the message list is empty after loading or deleting,
 * and removed on any send or receive. Sending file, associate and smiley messages is refused with
 * a toast.
 */
package com.nd.module_im.im.fragment;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_bottom.editStyle.BurnEditTextStyle;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * 阅后即焚群聊界面
 */

public class ChatFragment_BurnMsgGroup extends ChatFragment_Group {
    /**
     * Empty-state tip view; it is null whenever the tip is not on screen, which keeps add and
     * remove idempotent.
     */
    private View mLayoutEmptyMessage;

    @Override
    protected List<IChatTopMenu> getTopMenus() {
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.BurnMsgGroup);
    }

    @Override
    protected IChatBottomFactory getBottomMenusFactory() {
        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                // Only small video, camera and photo are offered; the camera action comes from the
                // bottom view.
                return new BottomMenuBuilder().enableSmallVideo().enableCamera(mBottomView.getCameraAction()).enablePhoto().build();
            }
        };
    }

    /**
     * Inflates the tip with the module theme and centers it in the content layout; it does nothing
     * if the tip is already shown.
     */
    private void addEmptyMessageTip() {
        if (mLayoutEmptyMessage == null) {
            LayoutInflater inflater = StyleUtils.getThemeInflater(getContext(), R.style.im_chat_IMModuleTheme);
            mLayoutEmptyMessage = inflater.inflate(R.layout.im_layout_burn_msg_group_chat_empty, mRlContent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRlContent.addView(mLayoutEmptyMessage, params);
        }
    }

    /**
     * Detaches the tip and clears the field, so a later addEmptyMessageTip inflates a fresh view.
     */
    private void removeEmptyMessageTip() {
        if (mLayoutEmptyMessage != null) {
            mRlContent.removeView(mLayoutEmptyMessage);
            mLayoutEmptyMessage = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        EditText editText = mBottomView.getEditText();
        editText.setHint(R.string.im_chat_burn_msg_group_chat_edit_tip);
        editText.setHintTextColor(getContext().getResources().getColor(R.color.color2));
    }

    @Override
    protected void afterInitConversation() {
        super.afterInitConversation();
        EditText editText = mBottomView.getEditText();
        BurnEditTextStyle editTextStyle = new BurnEditTextStyle();
        // The burn background and cursor are applied after super.afterInitConversation, so they
        // replace whatever styling the group fragment set up.
        editText.setBackgroundDrawable(editTextStyle.getBackgroundDrawble(getContext(), editText));
        mBottomView.refreshCursorDrawable(editTextStyle.getCursorDrawable(getContext()));
    }

    @NonNull
    @Override
    protected Observable<List<ISDPMessage>> getMessagesObservable(
            @NonNull final IConversation conversation, final ISDPMessage lastMessage) {
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                // lastMessage is not used; the same call is made on every load, and its result,
                // possibly null or empty, is emitted unchanged apart from the steps below.
                List<ISDPMessage> sdpMessagesBefore = conversation.getEarlierMessages(null, 0);

                if (sdpMessagesBefore != null && !sdpMessagesBefore.isEmpty()) {
                    // After reversing, time extras are assigned in list order: lastTime starts at
                    // 0, and each message that shows a time gets a value computed from the
                    // previous one, with the returned value chained into the next.
                    Collections.reverse(sdpMessagesBefore);
                    long lastTime = 0;
                    for (ISDPMessage sdpMessage : sdpMessagesBefore) {
                        if (!MessageUtils.isNoNeedShowTime(sdpMessage)) {
                            lastTime = MessageUtils.setTimeExtraValue(sdpMessage, lastTime);
                        }
                    }
                    setTimeDivider(sdpMessagesBefore);

                    // Marks the conversation read only while the fragment's list is still empty,
                    // that is, on the first load.
                    if (mSdpMessages.isEmpty() && mConversation != null) {
                        mConversation.setAllMessagesRead();
                    }
                }

                subscriber.onNext(sdpMessagesBefore);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    protected void afterGetMessages() {
        super.afterGetMessages();
        // Removes the load-more progress bar after every load, since this screen does not page
        // through history.
        mAdapter.removeMoreProgressBar(false);
    }

    @Override
    public List<PictureKeyMessage> getMessagesWithPicture() {
        List<PictureKeyMessage> pictureKeyMessages = null;
        if (mSdpMessages != null && !mSdpMessages.isEmpty()) {
            pictureKeyMessages = new ArrayList<>();
            for (ISDPMessage message : mSdpMessages) {
                PictureKeyMessage pictureKeyMessage = PictureKeyTableOperator.getPictureKeyByMessage(message);
                if (pictureKeyMessage != null && isPictureMessageValid(pictureKeyMessage.getUrl())) {
                    pictureKeyMessages.add(pictureKeyMessage);
                }
            }
        }
        return pictureKeyMessages;
    }

    @Override
    protected void afterGetMessage(IConversation conversation, List<ISDPMessage> messagelist) {
        super.afterGetMessage(conversation, messagelist);
        if (mSdpMessages == null || mSdpMessages.isEmpty()) {
            addEmptyMessageTip();
        }
    }

    @Override
    protected void doDeleteMessage(ISDPMessage message) {
        super.doDeleteMessage(message);
        if (mSdpMessages == null || mSdpMessages.isEmpty()) {
            addEmptyMessageTip();
        }
    }

    @Override
    protected void doSendMessage(ISDPMessage message) {
        super.doSendMessage(message);
        removeEmptyMessageTip();
    }

    @Override
    protected void doReceiveMessage(List<ChatFragment.MessageOperation> operationList) {
        super.doReceiveMessage(operationList);
        removeEmptyMessageTip();
    }

    @Override
    public boolean isNeedPicListButton() {
        return false;
    }

    @Override
    public boolean enableMultMsgActivityMenu() {
        return false;
    }

    @Override
    public int getEmotionType() {
        return 6;
    }

    @Override
    public PluginPictureLongClickListener getLongClickListener() {
        // Long-pressing a picture offers only QR code detection.
        return new PluginPictureLongClickListener.Builder().addLongClickItem(new QRDetectClickItem()).build();
    }

    @Override
    protected void sendMessage(ISDPMessage message) {
        if (message instanceof IFileMessage || message instanceof IAssociateMessage
                || MessageUtils.isSmileyMessage(message)) {
            ToastUtils.display(getContext(), R.string.im_chat_burn_msg_group_cant_send_msg);
        } else {
            super.sendMessage(message);
        }
    }

}
