// Stand-in for the IM SDK's link message.
package nd.sdp.android.im.sdk.im.message;

public interface ILinkMessage extends ISDPMessage {
}
