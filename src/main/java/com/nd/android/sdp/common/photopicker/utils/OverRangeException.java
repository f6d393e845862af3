package com.nd.android.sdp.common.photopicker.utils;

/**
 * The selection is already at its maximum count.
 */
public class OverRangeException extends Exception {

    public OverRangeException(String message) {
        super(message);
    }
}
