// Stand-in for the IM SDK's failure (a message that cannot be made, such as one of a missing file); unchecked here, so
// that the callers that catch it around any SDK call compile.
package nd.sdp.android.im.sdk.exception;

public class IMException extends RuntimeException {
    public IMException(String message) {
        super(message);
    }
}
