// Stand-in for the IM SDK's connection states.
package nd.sdp.android.im.sdk.im.enumConst;

public enum IMConnectionStatus {
    CONNECTING, CONNECTED, DISCONNECT
}
