// Stand-in for the IM SDK's conversation (the members the code calls).
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversation {
    String getConversationId();

    int getUnreadMessageAmount();

    void setAllMessagesRead();
}
