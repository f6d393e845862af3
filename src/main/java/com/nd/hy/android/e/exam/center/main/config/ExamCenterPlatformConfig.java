/*
 * Holds the settings that ExamCenterPlatformHelper.onInit reads: the runtime environment and two
 * cmp page host prefixes. ExamCenterChannelHelper fills it through the Builder. The Builder's
 * setters return the builder for chaining, and build copies the current values into a new config
 * without checking them.
 */
package com.nd.hy.android.e.exam.center.main.config;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class ExamCenterPlatformConfig {

    /**
     * The prefix that ExamCenterPlatformHelper.getExamCenterPrepareCmp puts directly before the
     * page name.
     */
    private String          mCmpPageHost;
    private String          mExamCmpPageHost;
    private ProtocolConstant.ENV_TYPE mEnvironment;

    public String getExamCmpPageHost() {
        return mExamCmpPageHost;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    public String getCmpPageHost() {
        return mCmpPageHost;
    }

    public static class Builder {

        private ProtocolConstant.ENV_TYPE mEnvironment;
        private String          mCmpPageHost;
        private String          mExamCmpPageHost;

        /**
         * Copies all three fields; any setter not called leaves its field null, and one builder
         * can build several configs with the same values.
         */
        private void apply(ExamCenterPlatformConfig config) {
            config.mEnvironment = mEnvironment;
            config.mCmpPageHost = mCmpPageHost;
            config.mExamCmpPageHost = mExamCmpPageHost;
        }

        public Builder setExamCmpPageHost(String examCmpPageHost) {
            mExamCmpPageHost = examCmpPageHost;
            return this;
        }

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            mEnvironment = environment;
            return this;
        }

        public Builder setCmpPageHost(String cmpPageHost) {
            mCmpPageHost = cmpPageHost;
            return this;
        }

        public ExamCenterPlatformConfig build() {
            ExamCenterPlatformConfig config = new ExamCenterPlatformConfig();
            apply(config);
            return config;
        }
    }
}
