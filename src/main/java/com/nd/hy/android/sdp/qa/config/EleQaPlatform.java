/*
 * Maps each deployment environment to a fixed gateway base URL, which EleQaConfig uses when no
 * configured host is found.
 */
package com.nd.hy.android.sdp.qa.config;

/**
 * 过时方法，
 * 平台服务器地址
 */
@Deprecated
public enum EleQaPlatform {

    /** 测试环境 */
    TEST("http://qa-gateway.test.example"),

    /** 开发环境 */
    DEV("http://qa-gateway.dev.example"),

    /** 预发布环境 */
    PRE_FORMAL("http://qa-gateway.beta.example"),

    /** 正式环境 */
    FORMAL("http://qa-gateway.prod.example");

    /** 服务器地址 */
    private String baseUrl;

    /**
     * 传入各平台服务地址
     */
    private EleQaPlatform(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * @return the baseUrl
     */
    public String getBaseUrl() {
        return baseUrl;
    }
}
