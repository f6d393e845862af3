// Stand-in for the IM SDK's entry (no IM server): the user's groups come from the local server,
// conversations are kept in memory.
package nd.sdp.android.im.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public enum _IMManager {
    instance;

    private final MyGroups mMyGroups = new MyGroups();
    private final Map<String, Conversation> mConversations = new ConcurrentHashMap<>();

    public MyGroups getMyGroups() {
        return mMyGroups;
    }

    /** The conversation with that id (made when first asked for). */
    public Conversation getConversation(String conversationId) {
        Conversation c = mConversations.get(conversationId);
        if (c == null) {
            c = new Conversation(conversationId);
            mConversations.put(conversationId, c);
        }
        return c;
    }

    public List<IConversation> getAllConversations() {
        return new ArrayList<IConversation>(mConversations.values());
    }
}
