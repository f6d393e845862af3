// Stand-in for the IM SDK's "@ me" entry of a group conversation: the message and its sender (equal by value).
package nd.sdp.android.im.sdk.im.conversation;

import java.io.Serializable;

public class AtMeInfo implements Serializable {
    private long messageId;
    private String senderUid;

    public long getMessageId() { return messageId; }

    public void setMessageId(long messageId) { this.messageId = messageId; }

    public String getSenderUid() { return senderUid; }

    public void setSenderUid(String senderUid) { this.senderUid = senderUid; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AtMeInfo)) {
            return false;
        }
        AtMeInfo other = (AtMeInfo) o;
        return messageId == other.messageId && (senderUid == null ? other.senderUid == null : senderUid.equals(other.senderUid));
    }

    @Override
    public int hashCode() {
        return (int) (messageId ^ (messageId >>> 32)) * 31 + (senderUid == null ? 0 : senderUid.hashCode());
    }
}
