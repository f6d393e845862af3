// Stand-in for the IM SDK's group enum GroupMsgPolicy.
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupMsgPolicy {
    Normal, Burn
}
