package com.nd.sdp.ele.android.download.core.service;

/**
 * LOCAL: the download service runs in the app's process; REMOTE: in its own process.
 */
public enum ServiceType {
    LOCAL,
    REMOTE
}
