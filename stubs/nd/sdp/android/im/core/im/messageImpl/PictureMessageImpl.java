// Stand-in for the IM SDK core's picture message: the original picture and its thumbnail.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

public class PictureMessageImpl extends SDPMessageImpl implements IPictureMessage {
    protected final SDPFileImpl picture;

    public PictureMessageImpl(SDPFileImpl picture) {
        this(ContentType.PICTURE, picture);
    }

    protected PictureMessageImpl(ContentType type, SDPFileImpl picture) {
        super(type, picture.name);
        this.picture = picture;
    }

    @Override public IPictureFile getOriPicture() { return picture; }
    @Override public IPictureFile getThumb() { return picture; }
}
