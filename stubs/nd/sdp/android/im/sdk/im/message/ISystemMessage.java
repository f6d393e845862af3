// Stand-in for the IM SDK's system message.
package nd.sdp.android.im.sdk.im.message;

public interface ISystemMessage extends ISDPMessage {
}
