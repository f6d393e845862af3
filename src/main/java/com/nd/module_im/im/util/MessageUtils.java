/*
 * Static message helpers used by the chat screens: plain-text extraction, type tests (smiley,
 * group, recalled, shake, no time), display text for notice rows, time-label stamping and
 * splitting long text messages. The time-label stamping is used by the history list.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;

import com.nd.module_im.R;

/**
 * 消息工具
 */
public final class MessageUtils {
    /**
     * Original-picture URLs starting with this prefix mark a picture message as a smiley.
     */
    private static final String SMILEY_SCHEME = "smiley://";

    /** 文本或富文本消息的纯文字，其他消息为空串 */
    public static String rich2Text(ISDPMessage message) {
        if (message instanceof ITextMessage) {
            // A text message returns getRawMessage, not getText.
            return message.getRawMessage();
        }
        if (message instanceof IRichMessage && !TextUtils.isEmpty(message.getRawMessage())) {
            // A rich message is rendered from HTML to styled text, and its string is trimmed to
            // drop surrounding whitespace. An empty raw message falls through to the empty string.
            return Html.fromHtml(message.getRawMessage()).toString().trim();
        }
        return "";
    }

    /** 表情消息：图片地址为 smiley://表情码 */
    public static boolean isSmileyMessage(ISDPMessage message) {
        if (message instanceof SmileyMessageImpl) {
            return true;
        }
        // The original picture is checked for null before its URL is read. A picture message
        // without one is not a smiley.
        if (message instanceof IPictureMessage && ((IPictureMessage) message).getOriPicture() != null) {
            String url = ((IPictureMessage) message).getOriPicture().getUrl();
            return url != null && url.startsWith(SMILEY_SCHEME);
        }
        return false;
    }

    /** 群聊中的消息 */
    public static boolean isGroupMessage(ISDPMessage message) {
        return message != null
                && _IMManager.instance.getConversation(message.getConversationId()) instanceof IConversation_GRP;
    }

    /** 消息带有该扩展值 */
    public static boolean hasKey(ISDPMessage message, String key) {
        return message != null && message.getExtraValue(key) != null;
    }

    /** 已撤回的消息 */
    public static boolean isRecalledMessage(ISDPMessage message) {
        return message != null && message.getRecallFlag() == 1;
    }

    /** 群聊中别人的消息显示发送者名字 */
    public static boolean needShowName(ISDPMessage message) {
        // Unlike the other checks, this one dereferences message before any null test, so message
        // must not be null.
        return !message.isFromSelf() && isGroupMessage(message);
    }

    /** 发送者的种类（用户、应用号等） */
    public static MessageEntity getMessageSenderEntity(ISDPMessage message) {
        return MessageEntity.getType(message.getSender(), false);
    }

    /** 提示类消息显示的文字：撤回的提示，或消息的文字 */
    public static Observable<String> getDisplayContentObservableByType(Context context, ISDPMessage message) {
        // A recalled message shows a recall notice chosen by whether the current user sent it,
        // whatever its content was.
        if (isRecalledMessage(message)) {
            return Observable.just(context.getString(message.isFromSelf() ? R.string.im_chat_you_recalled_a_message
                    : R.string.im_chat_other_recalled_a_message));
        }
        String text = rich2Text(message);
        // When rich2Text yields nothing, as for types other than text and rich text, the raw
        // message is shown instead.
        return Observable.just(TextUtils.isEmpty(text) ? message.getRawMessage() : text);
    }

    /** 抖动消息的标记 */
    public static final String KEY_SHAKE = "shake";
    /** 两条消息相隔超过该秒数时显示时间 */
    private static final long SHOW_TIME_INTERVAL = 300;

    /** 抖动消息：带抖动标记的文字消息 */
    public static boolean isShakeMessage(ISDPMessage message) {
        return message instanceof ITextMessage && hasKey(message, KEY_SHAKE);
    }

    /** 不显示时间的消息（控制、系统消息） */
    public static boolean isNoNeedShowTime(ISDPMessage message) {
        return message instanceof IControlMessage || message instanceof ISystemMessage;
    }

    /**
     * 与上一个显示的时间（秒）相隔超过 5 分钟时，消息显示时间（"time"）
     *
     * @return 此后用于比较的时间（秒）
     */
    public static long setTimeExtraValue(ISDPMessage message, long lastTime) {
        // The top 32 bits of getTime() are taken as the seconds value. The comparison below uses
        // lastTime in the same unit.
        long time = message.getTime() >> 32;
        // The gap must be strictly greater than 300. With lastTime 1000, a time of 1301 is stamped
        // and returned, while 1300 is not.
        if (time - lastTime > SHOW_TIME_INTERVAL) {
            message.addExtValue("time", String.valueOf(time), false);
            return time;
        }
        // Removes any time value left from an earlier pass, so re-stamping a list gives the same
        // labels. lastTime is kept, so the next gap is measured from the last stamped message.
        message.removeExtraValue("time", false);
        return lastTime;
    }

    /** 超过 maxLength 字的文字消息拆成多条，其他消息原样 */
    public static List<ISDPMessage> splitLongMessage(ISDPMessage message, int maxLength) {
        List<ISDPMessage> messages = new ArrayList<>();
        String text = message instanceof ITextMessage ? ((ITextMessage) message).getText() : null;
        // Non-text messages and text no longer than maxLength come back as a single-element list
        // holding the original message.
        if (text == null || text.length() <= maxLength) {
            messages.add(message);
            return messages;
        }
        // Cuts the text into pieces of maxLength characters each, with a shorter final piece. For
        // 25 characters and a maxLength of 10, the starts are 0, 10 and 20, giving 10, 10 and 5
        // characters. Each piece is a new text message that carries over only the original's burn
        // flag.
        for (int start = 0; start < text.length(); start += maxLength) {
            messages.add(MessageFactory.createTextMessage(text.substring(start, Math.min(text.length(), start + maxLength)))
                    .setIsBurn(message.isBurn()).create());
        }
        return messages;
    }
}
