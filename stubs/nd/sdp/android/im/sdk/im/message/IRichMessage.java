// Stand-in for the IM SDK's rich message.
package nd.sdp.android.im.sdk.im.message;

public interface IRichMessage extends ISDPMessage {
}
