// Stand-in for the IM SDK's picture file of a message.
package nd.sdp.android.im.sdk.im.file;

public interface IPictureFile extends ISDPFile {
}
