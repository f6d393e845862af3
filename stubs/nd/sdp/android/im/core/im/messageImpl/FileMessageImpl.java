// Stand-in for the IM SDK core's file, audio and video messages: one file each.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;

public class FileMessageImpl extends SDPMessageImpl implements IFileMessage {
    protected final SDPFileImpl file;

    public FileMessageImpl(SDPFileImpl file) {
        this(ContentType.FILE, file);
    }

    protected FileMessageImpl(ContentType type, SDPFileImpl file) {
        super(type, file.name);
        this.file = file;
    }

    @Override public ISDPFile getFile() { return file; }
    public IAudioFile getAudioFile() { return file; }
    public IVideoFile getVideoFile() { return file; }
    public IPictureFile getThumb() { return file; }
}
