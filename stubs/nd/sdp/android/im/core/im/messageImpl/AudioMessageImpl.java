// Stand-in for the IM SDK core's audio message.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;

public class AudioMessageImpl extends FileMessageImpl implements IAudioMessage {
    public AudioMessageImpl(SDPFileImpl file) {
        super(ContentType.AUDIO, file);
    }
}
