// Stand-in for the IM SDK's entry (no IM server): the user's groups come from the local server (read when IM starts),
// conversations are kept in memory. A group's conversation id is "grp_<gid>" (Group.getConvid()); any other id
// is a conversation with one contact: "p2p_<uid>" with a user (MyFriends.getConversationId), else the id names
// the contact (an agent), or a followed official account's conversation.
package nd.sdp.android.im.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.core.im.conversation.GroupConversation;
import nd.sdp.android.im.core.im.conversation.P2PConversation;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

public enum _IMManager {
    instance;

    private final MyGroups mMyGroups = new MyGroups();
    private final MyFriends mMyFriends = new MyFriends();
    private final Map<String, Conversation> mConversations = new ConcurrentHashMap<>();
    private final List<IIMObserver> mObservers = new CopyOnWriteArrayList<>();

    public void addIMObserver(IIMObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeIMObserver(IIMObserver observer) {
        mObservers.remove(observer);
    }

    /** The observers of all conversations (each conversation tells them of its changes). */
    public List<IIMObserver> getIMObservers() {
        return mObservers;
    }

    /**
     * IM starts for the signed-in user: the user's groups (with their members) are read from the local server into the
     * local copy, which the SDK holds once IM has started; a server that can't be reached leaves the copy as it is.
     */
    public void startIM() {
        try {
            mMyGroups.getAllGroups();
        } catch (ResourceException e) {
            android.util.Log.w("_IMManager", "groups not read: " + e.getMessage());
        }
    }

    public MyGroups getMyGroups() {
        return mMyGroups;
    }

    public MyFriends getMyFriends() {
        return mMyFriends;
    }

    /** The conversation with that id (made when first asked for); null for an empty id. */
    public Conversation getConversation(String conversationId) {
        if (conversationId == null || conversationId.length() == 0) {
            return null;
        }
        Conversation c = mConversations.get(conversationId);
        if (c == null) {
            if (conversationId.startsWith(GroupConversation.PREFIX)) {
                c = new GroupConversation(conversationId);
            } else if (conversationId.startsWith(MyFriends.PREFIX)) {
                String uid = conversationId.substring(MyFriends.PREFIX.length());
                c = new P2PConversation(conversationId, uid);
            } else if (MyOfficialAccounts.INSTANCE.dbGetOfficialAccountByConvID(conversationId) != null) {
                String uri = MyOfficialAccounts.INSTANCE.dbGetOfficialAccountByConvID(conversationId).getUri();
                c = new Conversation(conversationId, uri, MessageEntity.PUBLIC_NUMBER);
            } else {
                c = new P2PConversation(conversationId, conversationId);
            }
            mConversations.put(conversationId, c);
        }
        return c;
    }

    public List<IConversation> getAllConversations() {
        return new ArrayList<IConversation>(mConversations.values());
    }
}
