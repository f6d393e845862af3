// Stand-in for the IM SDK's event message.
package nd.sdp.android.im.sdk.im.message;

public interface IEventMessage extends ISDPMessage {
}
