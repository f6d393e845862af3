// Stand-in for the IM SDK's burn-after-reading timer of a conversation.
package nd.sdp.android.im.sdk.im.conversation;

public interface IMessageBurner {
    /** Starts the countdown of that message; it is deleted when the countdown ends. */
    void startTiming(String localMsgId);
}
