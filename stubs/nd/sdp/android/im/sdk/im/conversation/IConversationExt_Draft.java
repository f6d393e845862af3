// Stand-in for the IM SDK's draft of a conversation.
package nd.sdp.android.im.sdk.im.conversation;

public class IConversationExt_Draft implements IConversationExt {
    private String draft;

    public String getDraft() { return draft; }

    public void setDraft(String draft) { this.draft = draft; }
}
