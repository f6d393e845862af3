// Stand-in for the IM SDK's friend list: the conversation with a user is "p2p_<uid>"; friends accepted on this
// device are kept in memory.
package nd.sdp.android.im.sdk.friend;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.exception.IMException;

public class MyFriends {
    public static final String PREFIX = "p2p_";
    private final Set<String> mFriends = ConcurrentHashMap.newKeySet();

    public String getConversationId(String uid) {
        return PREFIX + uid;
    }

    /** Accepts that user's friend request: the user becomes a friend. */
    public void acceptFriendRequest(String uid) throws IMException {
        if (uid == null || uid.length() == 0) {
            throw new IMException("no friend request");
        }
        mFriends.add(uid);
    }

    /** Refuses that user's friend request. */
    public void refuseFriendRequest(String uid) throws IMException {
        if (uid == null || uid.length() == 0) {
            throw new IMException("no friend request");
        }
    }

    public boolean isMyFriend(String uid) {
        return mFriends.contains(uid);
    }
}
