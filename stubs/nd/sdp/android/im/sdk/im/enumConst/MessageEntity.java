// Stand-in for the IM SDK's kinds of contact.
package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageEntity {
    PERSON(0), GROUP(1), APP_AGENT(2), FRIEND_AGENT(3), GROUP_AGENT(4), PSP_AGENT(5), FILE_ASSISTANT(6), PUBLIC_NUMBER(7);

    /** The file assistant's agent id. */
    public static final String FILE_ASSISTANT_ID = "281474976720003";
    /** Agents (and official accounts) have ids from 2^48 on; users have smaller ones. */
    private static final long AGENT_MIN = 1L << 48;

    private final int value;

    MessageEntity(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The kind of the contact that uri names (in a group conversation, the group). */
    public static MessageEntity getType(String uri, boolean isGroup) {
        if (isGroup) {
            return GROUP;
        }
        if (FILE_ASSISTANT_ID.equals(uri)) {
            return FILE_ASSISTANT;
        }
        try {
            return Long.parseLong(uri) >= AGENT_MIN ? APP_AGENT : PERSON;
        } catch (NumberFormatException e) {
            return PERSON;
        }
    }

    /** The conversation with that contact of this kind: a group's "grp_<gid>", a user's "p2p_<uid>", a followed
     * official account's own conversation; an agent's conversation id is its id. */
    public nd.sdp.android.im.sdk.im.conversation.IConversation getConversation(String contactId) {
        if (contactId == null || contactId.length() == 0) {
            return null;
        }
        nd.sdp.android.im.sdk._IMManager im = nd.sdp.android.im.sdk._IMManager.instance;
        switch (this) {
            case GROUP:
                return im.getConversation(nd.sdp.android.im.core.im.conversation.GroupConversation.PREFIX + contactId);
            case PERSON:
                return im.getConversation(im.getMyFriends().getConversationId(contactId));
            case PUBLIC_NUMBER:
                nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail psp =
                        nd.sdp.android.im.contact.psp.MyOfficialAccounts.INSTANCE.getOfficialAccount(contactId);
                return im.getConversation(psp != null && psp.getConv_id() != null ? psp.getConv_id() : contactId);
            default:
                return im.getConversation(contactId);
        }
    }
}
