// Stand-in for the IM SDK core's box message: its raw message is its content.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;

public class BoxMessageImpl extends SDPMessageImpl implements IBoxMessage {
    public BoxMessageImpl(String content) {
        super(ContentType.BOX, content);
    }
}
