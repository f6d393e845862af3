// Stand-in for the IM SDK's file message.
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

public interface IFileMessage extends ISDPMessage {
    ISDPFile getFile();
}
