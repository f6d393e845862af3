package com.nd.sdp.android.module.mutual.manager.api;

/**
 * 老接口 (net)
 *
 */
public interface OldProtocol {
}
