/*
 * Holds the training certification server base URL in one process-wide instance, built with
 * Builder and stored by setInstance. getInstance returns null until setInstance runs.
 * DataClientModule reads this instance when it builds ClientApi, so it must be set before then.
 */
package com.nd.hy.e.train.certification.data.config;

/**
 * 培训认证的服务端地址
 */
public class TrainCertificationPlatform {

    private static TrainCertificationPlatform sInstance;

    private final String baseUrl;

    private TrainCertificationPlatform(Builder builder) {
        baseUrl = builder.baseUrl;
    }

    public static TrainCertificationPlatform getInstance() {
        return sInstance;
    }

    public static void setInstance(TrainCertificationPlatform instance) {
        sInstance = instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public static class Builder {
        private String baseUrl;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public TrainCertificationPlatform build() {
            return new TrainCertificationPlatform(this);
        }
    }
}
