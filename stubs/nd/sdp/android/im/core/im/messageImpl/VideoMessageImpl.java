// Stand-in for the IM SDK core's video message.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

public class VideoMessageImpl extends FileMessageImpl implements IVideoMessage {
    public VideoMessageImpl(SDPFileImpl file) {
        super(ContentType.VIDEO, file);
    }
}
