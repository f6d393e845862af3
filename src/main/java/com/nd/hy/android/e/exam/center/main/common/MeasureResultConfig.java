/*
 * Carries the measure id for the result page as a Serializable value built through its Builder.
 * ExamCenterPlatformHelper.goPage builds one from the exam_id parameter and hands it to the result
 * activity.
 */
package com.nd.hy.android.e.exam.center.main.common;

import java.io.Serializable;

public class MeasureResultConfig implements Serializable {

    private String mMeasureId;

    public String getMeasureId() {
        return mMeasureId;
    }

    public static class Builder {

        private String mMeasureId;

        /**
         * Copies the builder's id into the new config; an id that was not set stays null.
         */
        private void apply(MeasureResultConfig measureConfig) {
            measureConfig.mMeasureId = mMeasureId;
        }

        public Builder setMeasureId(String measureId) {
            mMeasureId = measureId;
            return this;
        }

        public MeasureResultConfig build() {
            MeasureResultConfig measureConfig = new MeasureResultConfig();
            apply(measureConfig);
            return measureConfig;
        }
    }
}
