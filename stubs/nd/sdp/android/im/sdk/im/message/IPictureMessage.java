// Stand-in for the IM SDK's picture message.
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

public interface IPictureMessage extends ISDPMessage {
    IPictureFile getOriPicture();

    IPictureFile getThumb();
}
