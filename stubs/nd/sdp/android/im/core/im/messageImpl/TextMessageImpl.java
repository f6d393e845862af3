// Stand-in for the IM SDK core's text message: its raw message is the text.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

public class TextMessageImpl extends SDPMessageImpl implements ITextMessage {
    public TextMessageImpl(String text) {
        super(ContentType.TEXT, text);
    }

    @Override
    public String getText() {
        return rawMessage;
    }
}
