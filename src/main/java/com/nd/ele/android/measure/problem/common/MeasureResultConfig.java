/*
 * Holds the values the result page reads and exposes only getters. The nested Builder writes the
 * private fields directly, and build hands back that same object. Being Serializable lets it
 * travel as an intent extra.
 */
package com.nd.ele.android.measure.problem.common;

import com.nd.hy.android.ele.exam.data.model.UserExam;

import java.io.Serializable;

/**
 * What the result page shows, passed as extra MEASURE_RESULT_CONFIG. Built only through Builder.
 */
public class MeasureResultConfig implements Serializable {
    private String mMeasureId;
    private MeasureType mMeasureType;
    private String mCustomData;
    private UserExam mUserExam;
    private boolean mFromScore;
    private MeasureProblemType mMeasureProblemType;

    public String getMeasureId() {
        return mMeasureId;
    }

    public MeasureType getMeasureType() {
        return mMeasureType;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public UserExam getUserExam() {
        return mUserExam;
    }

    public boolean isFromScore() {
        return mFromScore;
    }

    public MeasureProblemType getMeasureProblemType() {
        return mMeasureProblemType;
    }

    public static class Builder {
        /**
         * Created together with the builder, so one Builder backs exactly one config, and build
         * returns this one instance each time it is called.
         */
        private final MeasureResultConfig mConfig = new MeasureResultConfig();

        public Builder setMeasureId(String measureId) {
            mConfig.mMeasureId = measureId;
            return this;
        }

        public Builder setMeasureType(MeasureType measureType) {
            mConfig.mMeasureType = measureType;
            return this;
        }

        public Builder setCustomData(String customData) {
            mConfig.mCustomData = customData;
            return this;
        }

        public Builder setUserExam(UserExam userExam) {
            mConfig.mUserExam = userExam;
            return this;
        }

        public Builder setFromScore(boolean fromScore) {
            mConfig.mFromScore = fromScore;
            return this;
        }

        public Builder setMeasureProblemType(MeasureProblemType measureProblemType) {
            mConfig.mMeasureProblemType = measureProblemType;
            return this;
        }

        public MeasureResultConfig build() {
            // Fields never set keep the Java defaults: null for the objects and false for
            // mFromScore.
            return mConfig;
        }
    }
}
