// Stand-in for the IM common library's ScaleException: an image could not be scaled.
package com.nd.android.sdp.im.common.lib.exception;

public class ScaleException extends Exception {
    public ScaleException(String message) {
        super(message);
    }
}
