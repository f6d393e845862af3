// Stand-in for the IM SDK's associate (merged) message: a title over the messages it holds.
package nd.sdp.android.im.sdk.im.message;

import java.util.List;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

public interface IAssociateMessage extends ISDPMessage {
    String getTitle();

    /** The merged messages, oldest first. */
    List<ISDPMessage> getMessages();

    /** A short text of what it holds. */
    String getSummary();

    /** The picture of its first picture message, or null. */
    IPictureFile getImg();
}
