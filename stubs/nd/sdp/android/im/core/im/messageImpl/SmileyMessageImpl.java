// Stand-in for the IM SDK core's smiley message: a picture named by its emotion code.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

public class SmileyMessageImpl extends PictureMessageImpl implements ISmileyMessage {
    public SmileyMessageImpl(SDPFileImpl picture) {
        super(ContentType.SMILEY, picture);
    }

    /** A smiley that names its emotion code can be forwarded. */
    public boolean isForwardable() {
        String code = getOriginalSrc();
        return code != null && code.length() > 0;
    }

    @Override
    public String getOriginalSrc() {
        return picture.url == null ? null : picture.url.replace("smiley://", "");
    }
}
