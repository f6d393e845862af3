// Stand-in for the IM SDK core's rich message: its raw message is its content.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IRichMessage;

public class RichMessageImpl extends SDPMessageImpl implements IRichMessage {
    public RichMessageImpl(String content) {
        super(ContentType.RICH, content);
    }
}
