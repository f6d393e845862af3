/*
 * Environments the recommendation service can run in, each bound to a fixed base address returned
 * through IPlatform.
 */
package com.nd.sdp.android.module.fine.protocol;

/**
 * 平台切换 (未配置 host 时按运行环境取默认地址).
 */
public enum RecommendPlatfrom implements IPlatform {
    DEV("http://recommend.dev.example"),
    TEST("http://recommend.debug.example"),
    PRE_FORMAL("http://recommend.beta.example"),
    FORMAL("http://recommend.example");

    /**
     * Set once by the constant's constructor.
     */
    private final String mBaseUrl;

    RecommendPlatfrom(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Override
    public String getBaseUrl() {
        return mBaseUrl;
    }
}
