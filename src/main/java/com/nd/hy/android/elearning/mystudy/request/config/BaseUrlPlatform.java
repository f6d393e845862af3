package com.nd.hy.android.elearning.mystudy.request.config;

/**
 * <pre>
 * 这是基本的url选择平台
 * </pre>
 */
public interface BaseUrlPlatform {
    /**
     * provideClientApi uses this only as a fallback, when the configured host is empty.
     */
    @Deprecated
    String getBaseUrl();

    /**
     * 是否是演示模式，用于 api测试
     */
    boolean isMock();
}
