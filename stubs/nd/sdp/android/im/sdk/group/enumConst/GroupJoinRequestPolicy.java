// Stand-in for the IM SDK's group enum GroupJoinRequestPolicy.
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupJoinRequestPolicy {
    AUTOMATIC_GRANT, AUTOMATIC_REJECT, MANUAL_GRANT
}
