// Stand-in for the IM SDK's message header (extra data a message carries beside its content).
package nd.sdp.android.im.sdk.im.message.messageHeader;

import java.io.Serializable;

public interface IMessageHeader extends Serializable {
}
