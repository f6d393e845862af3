// Stand-in for the IM SDK's header of a timed message (sent later by the timing plugin).
package nd.sdp.android.im.sdk.im.message.messageHeader;

public class MessageHeader_Timer implements IMessageHeader {
    private final boolean timer;

    public MessageHeader_Timer(boolean timer) {
        this.timer = timer;
    }

    public boolean isTimer() {
        return timer;
    }
}
