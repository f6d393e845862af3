// Stand-in for the IM SDK's control message.
package nd.sdp.android.im.sdk.im.message;

public interface IControlMessage extends ISDPMessage {
}
