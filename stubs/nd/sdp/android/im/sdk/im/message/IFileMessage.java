// Stand-in for the IM SDK's file message.
package nd.sdp.android.im.sdk.im.message;

public interface IFileMessage extends ISDPMessage {
    MessageFileInfo getFile();
}
