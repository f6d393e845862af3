/*
 * Lists the deployment environments, each fixed to the base URL of the share service.
 * EleShareDataModule.setPLATFORM copies the chosen constant's URL into its static platform URL.
 */
package com.nd.hy.android.share.request.config;

/**
 * 各环境的分享服务地址
 */
public enum EleUrlSharePlatform {
    DEV("http://einteract-gateway.dev.example"),
    TEST("http://einteract-gateway.debug.example"),
    PRE_FORMAL("http://einteract-gateway.beta.example"),
    RELEASE("http://einteract-gateway.formal.example"),
    AWS("http://einteract-gateway.aws.example"),
    DYEJIA("http://einteract-gateway.dyejia.example");

    private final String baseUrl;

    EleUrlSharePlatform(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
