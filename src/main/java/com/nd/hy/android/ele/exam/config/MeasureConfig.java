/*
 * Carries the options a preparation page is opened with, filled through the chained Builder and
 * passed along as a Serializable object.
 */
package com.nd.hy.android.ele.exam.config;

import com.nd.ele.android.measure.problem.common.MeasureProblemType;

import java.io.Serializable;

/**
 * What a preparation page is opened with: the exam or exercise id, the caller's custom data,
 * whether it came from a cmp link and whether the exercise's progress is synced back.
 */
public class MeasureConfig implements Serializable {

    private String mMeasureId;
    private String mCustomData;
    private boolean mFormCmp;
    private boolean mReceiverProgress;
    /**
     * Serializing the config also serializes this value, so its type has to be Serializable for
     * that to work.
     */
    private MeasureProblemType mMeasureProblemType;

    public String getMeasureId() {
        return mMeasureId;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public boolean isFormCmp() {
        return mFormCmp;
    }

    public boolean isReceiverProgress() {
        return mReceiverProgress;
    }

    public MeasureProblemType getMeasureProblemType() {
        return mMeasureProblemType;
    }

    /**
     * Each setter writes straight into one config held by the builder and returns the builder for
     * chaining; unset strings stay null and unset flags false.
     */
    public static class Builder {
        private final MeasureConfig mConfig = new MeasureConfig();

        public Builder setMeasureId(String measureId) {
            mConfig.mMeasureId = measureId;
            return this;
        }

        public Builder setCustomData(String customData) {
            mConfig.mCustomData = customData;
            return this;
        }

        public Builder setFormCmp(boolean formCmp) {
            mConfig.mFormCmp = formCmp;
            return this;
        }

        public Builder setReceiverProgress(boolean receiverProgress) {
            mConfig.mReceiverProgress = receiverProgress;
            return this;
        }

        public Builder setMeasureProblemType(MeasureProblemType measureProblemType) {
            mConfig.mMeasureProblemType = measureProblemType;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setters called after build still
         * change the returned config, and a second build returns the same object.
         */
        public MeasureConfig build() {
            return mConfig;
        }
    }
}
