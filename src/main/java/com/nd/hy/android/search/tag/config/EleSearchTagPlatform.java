/*
 * Holds the tag library's service base URL and environment in one process-wide instance. Builder
 * fills a single object field by field, build returns it, and setInstance publishes it to
 * getInstance callers.
 */
package com.nd.hy.android.search.tag.config;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 平台参数：服务地址与运行环境
 */
public class EleSearchTagPlatform {

    private static EleSearchTagPlatform sInstance;

    private String baseUrl;
    private ProtocolConstant.ENV_TYPE environment;

    /**
     * Returns null until setInstance runs, which EleSearchTagPlatformHelper.onInit does.
     */
    public static EleSearchTagPlatform getInstance() {
        return sInstance;
    }

    public static void setInstance(EleSearchTagPlatform platform) {
        sInstance = platform;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return environment;
    }

    public static class Builder {
        private final EleSearchTagPlatform platform = new EleSearchTagPlatform();

        public Builder setBaseUrl(String baseUrl) {
            platform.baseUrl = baseUrl;
            return this;
        }

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            platform.environment = environment;
            return this;
        }

        /**
         * Returns the same object each time, so setter calls made after build change a platform
         * that is already built.
         */
        public EleSearchTagPlatform build() {
            return platform;
        }
    }
}
