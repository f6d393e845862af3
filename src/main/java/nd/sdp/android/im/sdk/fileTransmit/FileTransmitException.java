/*
 * Checked exception that carries only a message, with no cause.
 */
package nd.sdp.android.im.sdk.fileTransmit;

public class FileTransmitException extends Exception {

    public FileTransmitException(String message) {
        super(message);
    }
}
