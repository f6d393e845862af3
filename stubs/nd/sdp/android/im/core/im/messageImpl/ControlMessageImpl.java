// Stand-in for the IM SDK core's control message: its raw message is its content.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;

public class ControlMessageImpl extends SDPMessageImpl implements IControlMessage {
    public ControlMessageImpl(String content) {
        super(ContentType.CONTROL, content);
    }
}
