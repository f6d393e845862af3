// Stand-in for the IM SDK's file of a message: where it is on the content service and on the device.
package nd.sdp.android.im.sdk.im.file;

import java.io.Serializable;

public interface ISDPFile extends Serializable {
    String getName();

    /** The file's address on the content service (its download URL). */
    String getUrl();

    /** The file's path on the device as the message carries it (the local copy when it has no other). */
    String getPath();

    /** The copy on the device, or null. */
    String getLocalPath();

    long getFilesize();

    String getMd5();

    String getMimeType();

    /** The sender's file being (or once) sent from this device, or null. */
    java.io.File getTransmitFile();

    /** Downloads the file from the content service into the IM file folder (the download manager tells its end). */
    void download() throws nd.sdp.android.im.sdk.exception.IMException;
}
