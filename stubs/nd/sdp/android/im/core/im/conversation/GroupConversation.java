// Stand-in for the IM SDK core's group conversation ("grp_<gid>"): the chatter is the group.
package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class GroupConversation extends Conversation implements IConversation_GRP {
    public static final String PREFIX = "grp_";

    public GroupConversation(String id) {
        super(id, id.substring(PREFIX.length()), MessageEntity.GROUP);
    }
}
