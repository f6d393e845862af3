// Stand-in for the IM SDK's message states.
package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageStatus {
    SEND_SENDING, SEND_SUCCESS, SEND_FAIL, SEND_FORBIDDEN, RECEIVED
}
