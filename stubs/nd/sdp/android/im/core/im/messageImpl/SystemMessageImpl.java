// Stand-in for the IM SDK core's system message: its raw message is its text; one that carries a user's friend
// request is a P2P system message (from the friend agent).
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

public class SystemMessageImpl extends SDPMessageImpl implements ISystemMessage {
    private final String applicant;

    public SystemMessageImpl(String text, String applicantUri) {
        super(applicantUri == null ? ContentType.SYSTEM : ContentType.SYSTEM_P2P, text);
        applicant = applicantUri;
    }

    @Override
    public String getApplicantUri() {
        return applicant;
    }
}
