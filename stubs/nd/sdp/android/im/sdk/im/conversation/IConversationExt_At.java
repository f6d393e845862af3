// Stand-in for the IM SDK's "@ me" list of a group conversation: the received messages that @ the signed-in user.
package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;

public class IConversationExt_At implements IConversationExt {
    private final ArrayList<AtMeInfo> atMsgList = new ArrayList<>();

    public ArrayList<AtMeInfo> getAtMsgList() { return atMsgList; }
}
