/*
 * Holds the exam center's base URL in a process-wide instance that is built through Builder and
 * installed with setInstance. getInstance returns null until setInstance has run. DataModule's
 * endpoint calls getInstance().getBaseUrl() on each request, so the instance must be installed
 * before the first one.
 */
package com.nd.hy.android.e.exam.center.data.config;

import com.nd.hy.android.commons.util.Ln;

/**
 * 考试中心-数据配置：服务端 BaseUrl
 */
public class ExamCenterDataConfig {

    private static ExamCenterDataConfig sInstance;

    private String mBaseUrl;

    public static void setInstance(ExamCenterDataConfig instance) {
        // A null argument is only logged, and any instance set earlier stays in place.
        if (instance != null) {
            sInstance = instance;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamCenterDataConfig instance is null. it must not null");
        }
    }

    public static ExamCenterDataConfig getInstance() {
        return sInstance;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public static class Builder {
        private String mBaseUrl;

        public Builder setBaseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        /**
         * The built config copies the URL as it was at build time. It is null if setBaseUrl was
         * never called.
         */
        public ExamCenterDataConfig build() {
            ExamCenterDataConfig dataConfig = new ExamCenterDataConfig();
            dataConfig.mBaseUrl = mBaseUrl;
            return dataConfig;
        }
    }

    @Override
    public String toString() {
        return "ExamCenterDataConfig{mBaseUrl='" + mBaseUrl + "'}";
    }
}
