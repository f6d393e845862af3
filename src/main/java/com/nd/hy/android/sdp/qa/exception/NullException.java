/*
 * Checked exception, so callers must catch or declare it; it carries only a message.
 */
package com.nd.hy.android.sdp.qa.exception;

/**
 * 必需的值为空
 */
public class NullException extends Exception {
    public NullException(String message) {
        super(message);
    }
}
