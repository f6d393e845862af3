// Stand-in for the IM SDK's read receipt summary of a group message: how many members have not read it.
package nd.sdp.android.im.sdk.im.conversation;

public class GroupReceiptSummary {
    public long msgId;
    public int unreadCount;

    public GroupReceiptSummary(long msgId, int unreadCount) {
        this.msgId = msgId;
        this.unreadCount = unreadCount;
    }
}
