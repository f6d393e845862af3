// Stand-in for the IM SDK's box message.
package nd.sdp.android.im.sdk.im.message;

public interface IBoxMessage extends ISDPMessage {
}
