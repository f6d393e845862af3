/*
 * Source of the base address that service requests go to.
 */
package com.nd.sdp.android.module.fine.protocol;

/**
 * 平台接口: 服务地址
 */
public interface IPlatform {
    String getBaseUrl();
}
