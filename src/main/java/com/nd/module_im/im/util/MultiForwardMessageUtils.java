/*
 * Prepares a merged forward of several chat messages. buildForwardList filters the selection in
 * chat order and returns a skip count and a distinct-sender count alongside the list.
 * getMultiForwardTitle takes a sender count, getTipContent a count to show, and
 * getSummaryObservable turns a forward list into a short multi-line preview. The methods are
 * static and share no state, and the private constructor keeps the class from being instantiated.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 多选消息合并转发
 */
public final class MultiForwardMessageUtils {
    /**
     * 摘要最多列出的消息条数
     */
    private static final int SUMMARY_LINES = 4;

    private MultiForwardMessageUtils() {
    }

    /**
     * 按消息列表顺序取出选中的可转发消息
     *
     * @return 转发列表与 (不能转发的条数, 发送人数)，没有可转发的消息时为 null
     */
    public static Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> buildForwardList(
            List<ISDPMessage> messages, List<ISDPMessage> checked) {
        // No selection returns null, and so does a selection with nothing forwardable after
        // filtering below. Callers must check for null rather than for an empty list.
        if (checked == null || checked.isEmpty()) {
            return null;
        }
        ArrayList<ForwardMessage> forwardMessages = new ArrayList<>();
        Set<String> senders = new HashSet<>();
        int skipped = 0;
        // Walking the full message list instead of checked keeps chat order, whatever order items
        // were ticked in. For each message, contains compares it with equals against the checked
        // items.
        for (ISDPMessage message : messages) {
            if (checked.contains(message)) {
                if (canNotForwardMessage(message)) {
                    // Only messages that are both in the chat list and checked are counted. For
                    // example, 5 ticked with 1 recalled gives 4 forward entries and skipped 1.
                    skipped++;
                } else {
                    forwardMessages.add(new ForwardMessage(message));
                    // The set counts each sender once, keyed by the string form of getSender, so 4
                    // messages from 2 people give a sender count of 2.
                    senders.add(String.valueOf(message.getSender()));
                }
            }
        }
        if (forwardMessages.isEmpty()) {
            return null;
        }
        return Pair.create(forwardMessages, Pair.create(skipped, senders.size()));
    }

    /**
     * 阅后即焚、已撤回和未发送成功的消息不能转发
     */
    public static boolean canNotForwardMessage(ISDPMessage message) {
        // Status must be exactly RECEIVED or SEND_SUCCESS; every other status value counts as not
        // forwardable.
        return message.isBurn() || MessageUtils.isRecalledMessage(message)
                || (message.getStatus() != MessageStatus.RECEIVED && message.getStatus() != MessageStatus.SEND_SUCCESS);
    }

    /**
     * 合并消息的标题：群聊为"群名的聊天记录"，单聊两人都有发言时为"我和对方的聊天记录"
     */
    public static String getMultiForwardTitle(Context context, String chatName, int senderCount, IConversation conversation) {
        // Group chats always use the group-name title. A one-to-one chat uses the two-name form
        // only when more than one distinct sender was forwarded; otherwise it uses the single-name
        // form.
        if (!ConversationUtils.isGroupConversation(conversation) && senderCount > 1) {
            // toBlocking().first() waits on the calling thread until the cached display name
            // emits.
            CharSequence myName = ContactCacheManager.getInstance()
                    .getDisplayNameExceptKey(ContactCacheType.USER, IMGlobalVariable.getCurrentUri()).toBlocking().first();
            // An empty display name falls back to the current user's URI, so the title shows the
            // URI instead of a blank.
            if (TextUtils.isEmpty(myName)) {
                myName = IMGlobalVariable.getCurrentUri();
            }
            return context.getString(R.string.im_chat_multi_forward_title_p2p, myName, chatName);
        }
        return context.getString(R.string.im_chat_multi_forward_title, chatName);
    }

    /**
     * 提示有多少条消息不能转发
     */
    public static String getTipContent(int count) {
        // Uses the SDK's global context rather than one from the caller, so no context argument is
        // needed; count fills the format argument.
        return IMSDKGlobalVariable.getContext().getString(R.string.im_chat_multi_forward_skip_tip, count);
    }

    /**
     * 合并消息的摘要：前几条消息的"发送人: 内容"，每行最多 maxLength 个字
     */
    public static Observable<CharSequence> getSummaryObservable(final Context context, final int maxLength,
                                                                @NonNull List<ForwardMessage> forwardMessages) {
        // Takes the first SUMMARY_LINES (4) entries that carry a message, skipping null ones. For
        // example, 6 entries with the 2nd null give entries 1, 3, 4 and 5.
        List<ISDPMessage> messages = new ArrayList<>();
        for (ForwardMessage forwardMessage : forwardMessages) {
            if (forwardMessage.getMessage() != null && messages.size() < SUMMARY_LINES) {
                messages.add(forwardMessage.getMessage());
            }
        }
        // concatMap subscribes to each message's lookups one after another, so the lines keep
        // forward-list order even if names resolve at different speeds.
        return Observable.from(messages)
                .concatMap(new Func1<ISDPMessage, Observable<String>>() {
                    @Override
                    public Observable<String> call(ISDPMessage message) {
                        // zip pairs only the first emitted name with the first emitted content, so
                        // later cache updates do not add extra lines.
                        return Observable.zip(
                                ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, message.getSender()).first(),
                                MessageUtils.getDisplayContentObservableByType(context, message).first(),
                                new Func2<CharSequence, String, String>() {
                                    @Override
                                    public String call(CharSequence name, String content) {
                                        String line = name + ": " + content;
                                        // Cuts the line to maxLength characters and appends an
                                        // ellipsis; with maxLength 10, "Alice: hello world"
                                        // becomes "Alice: hel…". A line of exactly maxLength
                                        // characters is kept whole.
                                        return line.length() > maxLength ? line.substring(0, maxLength) + "…" : line;
                                    }
                                });
                    }
                })
                .toList()
                .map(new Func1<List<String>, CharSequence>() {
                    @Override
                    public CharSequence call(List<String> lines) {
                        // Lines are joined with newlines and no trailing one; an empty forward
                        // list yields an empty summary.
                        return TextUtils.join("\n", lines);
                    }
                });
    }

    /**
     * 选择个人作为转发对象时的确认框
     */
    public static class ForwardPersonConfirmDlg {
    }

    /**
     * 选择群组作为转发对象时的确认框
     */
    public static class ForwardGroupConfirmDlg {
    }
}
