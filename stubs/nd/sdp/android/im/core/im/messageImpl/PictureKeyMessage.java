// Stand-in for the IM SDK core's picture key: a picture or video of a conversation as its gallery lists it.
package nd.sdp.android.im.core.im.messageImpl;

public class PictureKeyMessage {
    private final String name;
    private final String url;
    private final String path;
    private final String thumb;
    private final String thumbPath;
    private final long size;
    private final String md5;

    public PictureKeyMessage(String name, String url, String path, String thumb, String thumbPath, long size, String md5) {
        this.name = name;
        this.url = url;
        this.path = path;
        this.thumb = thumb;
        this.thumbPath = thumbPath;
        this.size = size;
        this.md5 = md5;
    }

    public String getName() { return name; }

    /** The file on the content service. */
    public String getUrl() { return url; }

    /** The file on the device, or null. */
    public String getPath() { return path; }

    /** A video's thumbnail on the content service. */
    public String getThumb() { return thumb; }

    /** A video's thumbnail on the device, or null. */
    public String getThumbPath() { return thumbPath; }

    public long getSize() { return size; }

    public String getMd5() { return md5; }

    /** 1 when the original picture was sent (it is kept on the content service). */
    public int hasOrigin() { return url == null || url.startsWith("smiley://") ? 0 : 1; }
}
