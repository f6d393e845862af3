// Stand-in for the IM SDK's video file of a message.
package nd.sdp.android.im.sdk.im.file;

public interface IVideoFile extends ISDPFile {
    /** Seconds. */
    int getDuration();
}
