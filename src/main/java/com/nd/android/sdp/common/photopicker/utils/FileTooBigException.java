package com.nd.android.sdp.common.photopicker.utils;

/**
 * The file is over the picker's size limit (images 10 MiB, videos 500 MiB).
 */
public class FileTooBigException extends Exception {

    public FileTooBigException(String message) {
        super(message);
    }
}
