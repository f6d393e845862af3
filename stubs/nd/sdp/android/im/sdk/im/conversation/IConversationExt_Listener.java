// Stand-in for the IM SDK's listener mark of a conversation: a listener only reads; no conversation here is one.
package nd.sdp.android.im.sdk.im.conversation;

public class IConversationExt_Listener implements IConversationExt {
    public boolean isValid() { return false; }
}
