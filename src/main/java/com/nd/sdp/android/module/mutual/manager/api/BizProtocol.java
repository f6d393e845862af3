package com.nd.sdp.android.module.mutual.manager.api;

/**
 * 新接口 (gateway)
 *
 */
public interface BizProtocol {
}
