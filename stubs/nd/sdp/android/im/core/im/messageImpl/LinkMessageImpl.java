// Stand-in for the IM SDK core's link message: its raw message is its content.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

public class LinkMessageImpl extends SDPMessageImpl implements ILinkMessage {
    public LinkMessageImpl(String content) {
        super(ContentType.LINK, content);
    }
}
