// Stand-in for the IM SDK's draft of a conversation.
package nd.sdp.android.im.sdk.im.conversation;

public class IConversationExt_Draft implements IConversationExt {
    private String draft;

    public String getDraft() { return draft; }

    public void setDraft(String draft) { this.draft = draft; }

    /** Keeps the draft; whether it changed (so that it needs saving). */
    public boolean addDraft(String draft) {
        if (draft == null ? this.draft == null : draft.equals(this.draft)) {
            return false;
        }
        this.draft = draft;
        return true;
    }
}
