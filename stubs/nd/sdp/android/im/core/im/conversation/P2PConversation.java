// Stand-in for the IM SDK core's conversation with one contact.
package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class P2PConversation extends Conversation implements IConversation_P2P {
    public P2PConversation(String id, String chatter) {
        super(id, chatter, MessageEntity.getType(chatter, false));
    }
}
