// Stand-in for the IM SDK's burn-after-reading timer of a conversation.
package nd.sdp.android.im.sdk.im.conversation;

import rx.Observable;

public interface IMessageBurner {
    /** Starts the countdown of that message (once); the message is deleted when it ends. */
    void startTiming(String localMsgId);

    /** Stops that message's countdown; the next startTiming begins it again. */
    void stopTiming(String localMsgId);

    /** The seconds left of that message's countdown, each second until 0; nothing before it starts. */
    Observable<Integer> getRemainTimeObservable(String localMsgId);
}
