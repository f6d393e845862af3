/*
 * Top menu item that opens the friend detail screen for a one-to-one chat. For the file assistant,
 * the Intent is built at once with a fixed name and three display flags turned off. Any other
 * chatter first has its display name looked up in the user contact cache. The Intent is then built
 * in the subscriber once the name, or the raw chatter URI as a fallback, is known.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;

/**
 * <pre>
 * 功能描述：单人会话 设置
 * </pre>
 *
 */
public class ChatTopMenu_P2P_Setting implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(final Context context,  final IConversation conversation) {
        MessageEntity messageEntity = conversation.getChatterEntity();
        if (messageEntity == MessageEntity.FILE_ASSISTANT) {      //文件助手细节页不需要做缓存获取，单独处理
            // The name comes from a string resource instead of the cache, and MESSAGE_ENTITY
            // carries FILE_ASSISTANT rather than the PERSON value used in the other branch.
            Intent intent = new Intent(context, FriendDetailActivity.class);
            // These three SHOW_ flags are set to false only in this branch. The other branch
            // leaves them unset, so the detail screen falls back to its own defaults there.
            intent.putExtra("SHOW_ADD_BLACKLIST", false);
            intent.putExtra("SHOW_ADD_FRIEND", false);
            intent.putExtra("SHOW_CONCERN_SETTING", false);
            intent.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT);
            intent.putExtra("CONVERSATION_NAME", context.getString(R.string.im_chat_file_assistant));
            intent.putExtra("CONVERSATION_ID", conversation.getConversationId());
            intent.putExtra("FRIEND_ID", conversation.getChatterURI());
            context.startActivity(intent);
        }else {
            ContactCacheType contactCacheType = ContactCacheType.USER;
            // The chatter URI is both the cache key and the fallback name. For example, a URI of
            // "12345" with no cached name opens the screen with CONVERSATION_NAME "12345".
            final String id = conversation.getChatterURI();

            // If the name lookup errors, the detail screen still opens with the raw chatter URI.
            ContactCacheManager.getInstance()
                    .getDisplayNameExceptKey(contactCacheType, id)
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            onNext(null);
                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            // The Intent is built here rather than before subscribing so that it
                            // carries the resolved name. Each onNext call starts the activity
                            // once.
                            Intent intent = new Intent(context, FriendDetailActivity.class);
                            intent.putExtra("CONVERSATION_ID", conversation.getConversationId());
                            intent.putExtra("FRIEND_ID", conversation.getChatterURI());
                            String conversationName = id;
                            if (!TextUtils.isEmpty(charSequence)) {
                                conversationName = charSequence.toString();
                            }
                            intent.putExtra("MESSAGE_ENTITY", MessageEntity.PERSON);
                            intent.putExtra("CONVERSATION_NAME", conversationName);
                            context.startActivity(intent);
                        }
                    });
        }
    }
}
