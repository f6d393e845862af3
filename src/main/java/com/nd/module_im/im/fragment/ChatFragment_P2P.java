/*
 * Configures the chat screen for a conversation with one user. It resolves the conversation by id
 * and falls back to the contact id. It supplies the person-type top menu and builds the bottom
 * function menu, which includes burn-after-reading and shake. It opens FriendDetailActivity for
 * details. The shake action sends a text message tagged with MessageUtils.KEY_SHAKE, which
 * MessageUtils.isShakeMessage later recognises. Subclasses can change the burn and online-status
 * switches.
 */
package com.nd.module_im.im.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicGroupTypeClickListener;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.functions.Action0;

/**
 * 单聊界面：与一个用户聊天
 */
public class ChatFragment_P2P extends ChatFragment {

    @Override
    protected void initConversation(String conversationId) {
        // The id lookup comes first. The contact fallback only runs when that lookup fails and a
        // contact id is set.
        mConversation = _IMManager.instance.getConversation(conversationId);
        // 没有会话id时按联系人取会话
        if (mConversation == null && !TextUtils.isEmpty(mContactId)) {
            mConversation = MessageEntity.PERSON.getConversation(mContactId);
        }
        // Called even when mConversation is still null, so afterInitConversation must handle a
        // missing conversation.
        afterInitConversation();
    }

    @Override
    protected List<IChatTopMenu> getTopMenus() {
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.Person);
    }

    @Override
    protected IChatBottomFactory getBottomMenusFactory() {
        // Returns a factory rather than a list, so the menus are rebuilt for whichever
        // conversation getMenus receives.
        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                BottomMenuBuilder builder = new BottomMenuBuilder()
                        .enableSmallVideo()
                        .enableCamera(mBottomView.getCameraAction())
                        .enablePhoto();
                // The burn entry is added only when isBurnEnabled allows it. It gets the current
                // burn state, and its action asks mBurnModeManager to switch modes.
                if (isBurnEnabled()) {
                    builder.enableBurn(new Action0() {
                        @Override
                        public void call() {
                            mBurnModeManager.switchBurnMode();
                        }
                    }, mBurnModeManager.isBurn());
                }
                return builder.enableFile()
                        .enableWriting()
                        .enableScrawl()
                        .enableNetDisk(conversation)
                        .enableShake(new Action0() {
                            @Override
                            public void call() {
                                sendShake();
                            }
                        })
                        .enableDynamic(1, conversation, new DynamicGroupTypeClickListener())
                        .enableCollection()
                        .enableAssignMent(conversation)
                        .enableTimingMsg(conversation)
                        .build();
            }
        };
    }

    /**
     * 发送抖一抖：带抖动标记的文字消息
     */
    private void sendShake() {
        // The text comes from a string resource. What marks the message as a shake is the
        // extension value, not the text.
        ISDPMessage message = MessageFactory.createTextMessage(getString(R.string.im_chat_shake_text)).create();
        // isShakeMessage only checks that KEY_SHAKE is present on a text message, so the value
        // "true" is not what it tests.
        message.addExtValue(MessageUtils.KEY_SHAKE, "true", true);
        sendMessage(message);
    }

    /**
     * @return 是否提供阅后即焚
     */
    protected boolean isBurnEnabled() {
        // Always true here. A subclass can return false to leave the burn entry out of the bottom
        // menu.
        return true;
    }

    /**
     * @return 是否显示对方在线状态（没有IM服务器时不知道在线状态，单聊也不显示）
     */
    protected boolean showOnlineStatus() {
        // Always false here. It is a hook for subclasses.
        return false;
    }

    @Override
    protected ContactCacheType getContactCacheType() {
        return ContactCacheType.USER;
    }

    @Override
    protected boolean isSupportLift() {
        return true;
    }

    @Override
    protected void gotoDetail() {
        // Without a conversation, the page shows the same init-failure toast as the history view
        // instead of opening details.
        if (mConversation == null) {
            ToastUtils.display(getActivity(), R.string.im_chat_conversation_init_id_fail);
            return;
        }
        // FriendDetailActivity reads only CONVERSATION_NAME and FRIEND_ID, so the other two extras
        // go unused there.
        Intent detailIntent = new Intent(getActivity(), FriendDetailActivity.class);
        detailIntent.putExtra("CONVERSATION_ID", mConversation.getConversationId());
        detailIntent.putExtra("FRIEND_ID", mContactId);
        detailIntent.putExtra("CONVERSATION_NAME", toChatUsername);
        detailIntent.putExtra("MESSAGE_ENTITY", MessageEntity.PERSON);
        startActivity(detailIntent);
    }
}
