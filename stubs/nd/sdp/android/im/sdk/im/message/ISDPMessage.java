// Stand-in for the IM SDK's message.
package nd.sdp.android.im.sdk.im.message;

import java.io.Serializable;

public interface ISDPMessage extends Serializable {
    String getRawMessage();

    /** The id the sender's client gave the message. */
    String getLocalMsgID();
}
