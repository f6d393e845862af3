// Stand-in for the IM SDK's message (the members the code calls).
package nd.sdp.android.im.sdk.im.message;

import java.io.Serializable;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.messageHeader.IMessageHeader;

public interface ISDPMessage extends Serializable, Comparable<ISDPMessage> {
    String getRawMessage();

    String getConversationId();

    /** The message's id on the device. */
    String getLocalMsgID();

    /** The message's id in its conversation (0 until it is sent). */
    long getMsgId();

    String getContentType();

    MessageStatus getStatus();

    /** The sender's uri. */
    String getSender();

    /** The seconds since 1970 in the high 32 bits, a sequence number below. */
    long getTime();

    boolean isFromSelf();

    boolean isRead();

    boolean isBurn();

    /** Whether the message was opened from a search result. */
    boolean isSearch();

    /** The recall flag: 1 once the message is recalled. */
    int getRecallFlag();

    /** The local id of the message this one replaces, or null. */
    String getReplaceId();

    String getExtraValue(String key);

    void addExtValue(String key, String value, boolean save);

    void removeExtraValue(String key, boolean save);

    /** The message's header of that kind, or null. */
    <T extends IMessageHeader> T getHeader(Class<T> type);

    void setRecallFlag(int recallFlag);

    void setStatus(MessageStatus status);
}
