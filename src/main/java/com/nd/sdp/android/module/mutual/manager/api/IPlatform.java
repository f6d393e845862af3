package com.nd.sdp.android.module.mutual.manager.api;

/**
 * 平台地址.
 *
 */
public interface IPlatform {

    String getBaseUrl();

    String getOldBaseUrl();
}
