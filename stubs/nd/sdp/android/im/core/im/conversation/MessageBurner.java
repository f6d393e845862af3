// Stand-in for the IM SDK core's burn-after-reading timer: a started message counts down each second on the main
// looper (text: half a second a character, audio: its length, others 10 s; at least 5 s) and is deleted at 0, unless stopped.
package nd.sdp.android.im.core.im.conversation;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import rx.Observable;
import rx.subjects.BehaviorSubject;

class MessageBurner implements IMessageBurner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Conversation mConversation;
    private final Map<String, BehaviorSubject<Integer>> mTimers = new ConcurrentHashMap<>();

    MessageBurner(Conversation conversation) {
        mConversation = conversation;
    }

    private static int burnTime(ISDPMessage message) {
        int seconds = 10;
        if (message instanceof ITextMessage && message.getRawMessage() != null) {
            seconds = message.getRawMessage().length() / 2;
        } else if (message instanceof IAudioMessage && ((IAudioMessage) message).getAudioFile() != null) {
            seconds = ((IAudioMessage) message).getAudioFile().getDuration();
        }
        return Math.max(5, seconds);
    }

    private BehaviorSubject<Integer> timer(String localMsgId) {
        BehaviorSubject<Integer> timer = mTimers.get(localMsgId);
        if (timer == null) {
            timer = BehaviorSubject.create();
            mTimers.put(localMsgId, timer);
        }
        return timer;
    }

    @Override
    public synchronized void startTiming(final String localMsgId) {
        final ISDPMessage message = mConversation.find(localMsgId);
        final BehaviorSubject<Integer> timer = timer(localMsgId);
        if (message == null || timer.hasValue()) {
            return;
        }
        timer.onNext(burnTime(message));
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTimers.get(localMsgId) != timer) {
                    return;
                }
                int left = timer.getValue() - 1;
                timer.onNext(left);
                if (left > 0) {
                    HANDLER.postDelayed(this, 1000);
                } else {
                    mConversation.deleteMessage(message);
                }
            }
        }, 1000);
    }

    @Override
    public synchronized void stopTiming(String localMsgId) {
        mTimers.remove(localMsgId);
    }

    @Override
    public Observable<Integer> getRemainTimeObservable(String localMsgId) {
        return timer(localMsgId).asObservable();
    }
}
