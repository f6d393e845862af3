// Stand-in for the IM SDK's forwarded message: one message of a merged (associate) message.
package nd.sdp.android.im.sdk.im.message;

import java.io.Serializable;

public class ForwardMessage implements Serializable {
    private final ISDPMessage message;

    public ForwardMessage(ISDPMessage message) {
        this.message = message;
    }

    public ISDPMessage getMessage() {
        return message;
    }
}
