/*
 * Wraps a download error message; toString returns just that message, so the object can be logged
 * or concatenated directly.
 */
package com.nd.sdp.ele.android.download.core;

/**
 * 下载错误
 */
public class ErrorType {

    private final String mMessage;

    public ErrorType(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
