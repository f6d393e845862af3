// Stand-in for the IM SDK's conversation with one user.
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversation_P2P extends IConversation {
    String getServerConversationId();

    IMessageBurner getMessageBurner();
}
