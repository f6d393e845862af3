// Stand-in for the IM SDK core's entity group lookup: a conversation's entity group from its id.
package nd.sdp.android.im.core.entityGroup;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public final class EntityGroupCom {
    private EntityGroupCom() {
    }

    /** The entity group of that conversation, or null for an empty id. */
    public static EntityGroup getEntityGroup(String conversationId) {
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            return null;
        }
        return new EntityGroup(conversation.getEntityGroupTypeValue(), conversation.getChatterURI());
    }
}
