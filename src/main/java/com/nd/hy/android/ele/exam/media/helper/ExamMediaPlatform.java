/*
 * Holds the app factory environment type for exam media. The Builder sets it once, and build hands
 * back the same instance the Builder filled, so later setter calls still change it.
 */
package com.nd.hy.android.ele.exam.media.helper;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The environment the exam media (videos in question stems) run in.
 */
public class ExamMediaPlatform {

    private ProtocolConstant.ENV_TYPE mEnvironment;

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    public static class Builder {
        private final ExamMediaPlatform mPlatform = new ExamMediaPlatform();

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            mPlatform.mEnvironment = environment;
            return this;
        }

        public ExamMediaPlatform build() {
            return mPlatform;
        }
    }
}
