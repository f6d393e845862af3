// Stand-in for the IM SDK's system message.
package nd.sdp.android.im.sdk.im.message;

public interface ISystemMessage extends ISDPMessage {
    /** The user whose friend request this P2P system message carries (agree or refuse it), or null. */
    String getApplicantUri();
}
