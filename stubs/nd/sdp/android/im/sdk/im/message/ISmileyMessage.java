// Stand-in for the IM SDK's smiley message.
package nd.sdp.android.im.sdk.im.message;

public interface ISmileyMessage extends IPictureMessage {
    /** The emotion's source (its code). */
    String getOriginalSrc();
}
