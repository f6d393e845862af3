// Stand-in for the IM SDK's extra information of a conversation.
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt {
}
