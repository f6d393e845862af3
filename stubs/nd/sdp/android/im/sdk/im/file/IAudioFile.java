// Stand-in for the IM SDK's audio file of a message.
package nd.sdp.android.im.sdk.im.file;

public interface IAudioFile extends ISDPFile {
    /** Seconds. */
    int getDuration();
}
