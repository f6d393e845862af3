// Stand-in for the IM SDK's friend list: the conversation with a user is "p2p_<uid>".
package nd.sdp.android.im.sdk.friend;

public class MyFriends {
    public static final String PREFIX = "p2p_";

    public String getConversationId(String uid) {
        return PREFIX + uid;
    }
}
