// Stand-in for the IM SDK's group conversation.
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversation_GRP extends IConversation {
}
