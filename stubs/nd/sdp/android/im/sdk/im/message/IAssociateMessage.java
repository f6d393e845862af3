// Stand-in for the IM SDK's associate (merged) message: a title over the messages it holds.
package nd.sdp.android.im.sdk.im.message;

public interface IAssociateMessage extends ISDPMessage {
    String getTitle();
}
