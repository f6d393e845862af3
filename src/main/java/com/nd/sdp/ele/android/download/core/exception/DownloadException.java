/*
 * Checked exception that carries only a message, for a failed download.
 */
package com.nd.sdp.ele.android.download.core.exception;

/**
 * 下载失败
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }
}
