// Stand-in for the IM SDK's exception: a step of the SDK (making, sending or downloading a message) failed.
package nd.sdp.android.im.sdk.exception;

public class IMException extends RuntimeException {
    public IMException(String message) {
        super(message);
    }

    public IMException(String message, Throwable cause) {
        super(message, cause);
    }
}
