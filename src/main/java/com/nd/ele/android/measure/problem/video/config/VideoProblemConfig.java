/*
 * Holds the settings for one video exercise: which questions to show and in what order, the local
 * file they are read from, which MeasureVideoApi class to use, an opaque custom data string, and
 * the video, word, resource and course identifiers. Values are set only through the nested
 * Builder. Its build method creates a new config and copies every builder field into it. The outer
 * class exposes getters only. Any field the builder never set stays null, or 0 for the resources
 * type.
 */
package com.nd.ele.android.measure.problem.video.config;

import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.video.api.MeasureVideoApi;

import java.io.Serializable;
import java.util.List;

public class VideoProblemConfig implements Serializable {


    /**
     * Passed through untouched; the answer-saving code sends it under the CUSTOM_DATA key.
     */
    private String mCustomData;
    /**
     * Requested question ids in display order. The local loader orders its result by this list and
     * fails when the list is null or empty.
     */
    private List<String> mQuestionIdList;
    /**
     * Read with Context.openFileInput, so this is a file name inside the app's private files
     * directory, not a full path.
     */
    private String mQuestionFilePath;

    /**
     * Stored as a Class object, not an instance; the data layer helper resolves the API from the
     * config.
     */
    private Class<? extends MeasureVideoApi> mMeasureVideoApiClass;

    private MeasureProblemType mMeasureProblemType;

    private String mVideoId;
    private String mWordId;
    private String mResourceUuid;
    private int mResourcesType;
    private String mCourseId;

    public String getCustomData() {
        return mCustomData;
    }

    public List<String> getQuestionIdList() {
        return mQuestionIdList;
    }

    public String getQuestionFilePath() {
        return mQuestionFilePath;
    }

    public Class<? extends MeasureVideoApi> getMeasureVideoApiClass() {
        return mMeasureVideoApiClass;
    }

    public MeasureProblemType getMeasureProblemType() {
        return mMeasureProblemType;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getWordId() {
        return mWordId;
    }

    public String getResourceUuid() {
        return mResourceUuid;
    }

    public int getResourcesType() {
        return mResourcesType;
    }

    public String getCourseId() {
        return mCourseId;
    }

    /**
     * Chained setters each return this. Calling build more than once is allowed, and each new
     * config takes the values held at that moment.
     */
    public static class Builder{

        private String mCustomData;
        private List<String> mQuestionIdList;
        private String mQuestionFilePath;

        private Class<? extends MeasureVideoApi> mMeasureVideoApiClass;

        private MeasureProblemType mMeasureProblemType;

        private String mVideoId;
        private String mWordId;
        private String mResourceUuid;
        private int mResourcesType;
        private String mCourseId;

        /**
         * Copies by plain assignment, so the config keeps the very List passed to
         * setQuestionIdList. Later changes to that list show through getQuestionIdList.
         */
        private void apply(VideoProblemConfig measureConfig) {
            measureConfig.mCustomData = this.mCustomData;
            measureConfig.mQuestionIdList = this.mQuestionIdList;
            measureConfig.mQuestionFilePath = this.mQuestionFilePath;
            measureConfig.mMeasureVideoApiClass = this.mMeasureVideoApiClass;
            measureConfig.mMeasureProblemType = this.mMeasureProblemType;
            measureConfig.mVideoId = this.mVideoId;
            measureConfig.mWordId = this.mWordId;
            measureConfig.mResourceUuid = this.mResourceUuid;
            measureConfig.mResourcesType = this.mResourcesType;
            measureConfig.mCourseId = this.mCourseId;
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        public Builder setQuestionIdList(List<String> questionIdList) {
            mQuestionIdList = questionIdList;
            return this;
        }

        public Builder setQuestionFilePath(String questionFilePath) {
            mQuestionFilePath = questionFilePath;
            return this;
        }

        public Builder setMeasureVideoApiClass(Class<? extends MeasureVideoApi> measureVideoApiClass) {
            mMeasureVideoApiClass = measureVideoApiClass;
            return this;
        }

        public Builder setMeasureProblemType(MeasureProblemType measureProblemType) {
            mMeasureProblemType = measureProblemType;
            return this;
        }

        public Builder setVideoId(String videoId) {
            mVideoId = videoId;
            return this;
        }

        public Builder setWordId(String wordId) {
            mWordId = wordId;
            return this;
        }

        public Builder setResourceUuid(String resourceUuid) {
            mResourceUuid = resourceUuid;
            return this;
        }

        /**
         * No default is applied; a builder that never calls this yields a config reporting 0.
         */
        public Builder setResourcesType(int resourcesType) {
            mResourcesType = resourcesType;
            return this;
        }

        public Builder setCourseId(String courseId) {
            mCourseId = courseId;
            return this;
        }

        public VideoProblemConfig build() {
            VideoProblemConfig measureConfig = new VideoProblemConfig();
            apply(measureConfig);
            return measureConfig;
        }
    }
}
