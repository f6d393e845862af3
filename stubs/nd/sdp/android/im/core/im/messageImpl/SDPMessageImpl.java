// Stand-in for the IM SDK core's message: the fields a message carries, held in memory by its conversation.
package nd.sdp.android.im.core.im.messageImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.IMessageHeader;

public class SDPMessageImpl implements ISDPMessage {
    protected String conversationId;
    protected String localMsgId = UUID.randomUUID().toString();
    protected long msgId;
    protected String contentType;
    protected MessageStatus status = MessageStatus.SEND_SENDING;
    protected String sender;
    private static int sSequence;
    /** The SDK's message time: the seconds since 1970 in the high 32 bits, a sequence number below. */
    protected long time = nextTime();
    protected boolean fromSelf = true;
    protected boolean read = true;
    protected boolean burn;
    protected boolean search;
    protected int recallFlag;
    protected String replaceId;
    protected String rawMessage;
    protected final Map<String, String> extras = new HashMap<>();
    protected final Map<Class<?>, IMessageHeader> headers = new HashMap<>();

    private static synchronized long nextTime() {
        return (System.currentTimeMillis() / 1000) << 32 | (++sSequence & 0xFFFFFFFFL);
    }

    public SDPMessageImpl(ContentType type, String rawMessage) {
        this.contentType = type.getStringValue();
        this.rawMessage = rawMessage;
    }

    @Override public String getRawMessage() { return rawMessage; }
    @Override public String getConversationId() { return conversationId; }
    @Override public String getLocalMsgID() { return localMsgId; }
    @Override public long getMsgId() { return msgId; }
    @Override public String getContentType() { return contentType; }
    @Override public MessageStatus getStatus() { return status; }
    @Override public String getSender() { return sender; }
    @Override public long getTime() { return time; }
    @Override public boolean isFromSelf() { return fromSelf; }
    @Override public boolean isRead() { return read; }
    @Override public boolean isBurn() { return burn; }
    @Override public boolean isSearch() { return search; }
    @Override public int getRecallFlag() { return recallFlag; }
    @Override public String getReplaceId() { return replaceId; }
    @Override public synchronized String getExtraValue(String key) { return extras.get(key); }
    @Override public synchronized void addExtValue(String key, String value, boolean save) { extras.put(key, value); }
    @Override public synchronized void removeExtraValue(String key, boolean save) { extras.remove(key); }

    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    @Override public void setStatus(MessageStatus status) { this.status = status; }
    public void setSender(String sender) { this.sender = sender; }
    public void setTime(long time) { this.time = time; }
    public void setFromSelf(boolean fromSelf) { this.fromSelf = fromSelf; }
    public void setRead(boolean read) { this.read = read; }
    public void setBurn(boolean burn) { this.burn = burn; }
    @Override public void setRecallFlag(int recallFlag) { this.recallFlag = recallFlag; }
    @Override public <T extends IMessageHeader> T getHeader(Class<T> type) { return type.cast(headers.get(type)); }
    public void addHeader(IMessageHeader header) { headers.put(header.getClass(), header); }
    public void setReplaceId(String replaceId) { this.replaceId = replaceId; }
    public void setRawMessage(String rawMessage) { this.rawMessage = rawMessage; }

    /** Makes this a new message (a copy to send): new local id and time, not sent, no extras. */
    public void renew() {
        localMsgId = UUID.randomUUID().toString();
        time = nextTime();
        msgId = 0;
        conversationId = null;
        sender = null;
        status = MessageStatus.SEND_SENDING;
        fromSelf = true;
        read = true;
        recallFlag = 0;
        extras.clear();
    }

    @Override
    public int compareTo(ISDPMessage another) {
        int c = Long.compare(time, another.getTime());
        return c != 0 ? c : Long.compare(msgId, another.getMsgId());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ISDPMessage && localMsgId.equals(((ISDPMessage) o).getLocalMsgID());
    }

    @Override
    public int hashCode() {
        return localMsgId.hashCode();
    }

    @Override
    public String toString() {
        return rawMessage;
    }
}
