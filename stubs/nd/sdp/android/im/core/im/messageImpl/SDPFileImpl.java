// Stand-in for the IM SDK core's file of a message.
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;

public class SDPFileImpl implements IPictureFile, IAudioFile, IVideoFile {
    public String name;
    public String url;
    public String path;
    public String localPath;
    public long size;
    public String md5;
    public String mimeType;
    /** Seconds of an audio or video file. */
    public int duration;

    @Override public String getName() { return name; }
    @Override public String getUrl() { return url; }
    @Override public String getPath() { return path != null ? path : localPath; }
    @Override public String getLocalPath() { return localPath; }
    @Override public long getFilesize() { return size; }
    @Override public String getMd5() { return md5; }
    @Override public String getMimeType() { return mimeType; }
    @Override public int getDuration() { return duration; }
}
