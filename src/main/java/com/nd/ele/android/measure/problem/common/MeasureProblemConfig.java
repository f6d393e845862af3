/*
 * Holds the settings for one measure session: its kind, identifiers, paper structure or QTI paper,
 * timing in seconds, upload and result-page options. Callers chain Builder setters and call build,
 * which creates an empty config and copies every builder field into it; the config itself has only
 * getters. Object fields are assigned by reference, so the paper parts list and other objects stay
 * shared with the caller and with any other config built from the same builder.
 */
package com.nd.ele.android.measure.problem.common;

import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also serializes every referenced field, so the list and the
 * paper and video objects must be serializable for it to succeed.
 */
public class MeasureProblemConfig implements Serializable {

    /**
     * 考试类型
     */
    private MeasureType mMeasureType;
    /**
     * 考试id
     */
    private String mExamId;

    /**
     * 考试sessionId(无需sessionId则传空字符串或不传)
     */
    private String mSessionId;

    /**
     * 试卷结构
     */
    private List<Paper.PaperPart> mPaperParts;

    /**
     * planId
     * taskId
     * scheduleId
     */
    private MeasureProblemType mMeasureProblemType;


    /**
     * 允许用户不填写的截止时间（秒）
     */
    private long mUserFinishTime;

    /**
     * 考试时长（秒）
     */
    private long mExamDurationSecond;

    /**
     * 是否禁用答案上传
     */
    private boolean mForbidUpload;
    /**
     * 答题过程中业务方自定义的键值对
     */
    private String mCustomData;

    /**
     * 业务方答题卡结果传递的结构体
     */
    private String mResultPageBaseCmp;

    /**
     * 定制化答题结果页组件的activity类
     */
    private Class<?> mMeasureResultActivityClass;


    /**
     * 视频题观看区域信息配置
     */
    private VideoProblemConfig mVideoProblemConfig;

    /**
     * 业务类型
     */
    private PaperType mPaperType;

    /**
     * 如果有QtiPaper传QtiPaper(qti试卷)；如果用的是试卷数据，这里传null
     */
  private QtiPaper mQtiPaper;

    /**
     * 是否需要获取准备信息
     */
    private boolean mIsNeedGetPrepareInfo;
    /**
     * 试卷名称
     */
    private String mExamName;

    /**
     * 是否为练习(form)组件
     */
    private boolean mIsFormCmp;
    /**
     * A config made here directly has null references, zero times and false flags, including a
     * null measure type, whereas the Builder defaults that type to EXAM.
     */
    public MeasureProblemConfig() {
    }

    public String getExamId() {
        return mExamId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Returns the caller's list itself, not a copy.
     */
    public List<Paper.PaperPart> getPaperParts() {
        return mPaperParts;
    }

    public MeasureProblemType getMeasureProblemType() {
        return mMeasureProblemType;
    }

    /**
     * Can be null for a directly constructed config; MeasureType.isExam accepts null, isExercise
     * does not.
     */
    public MeasureType getMeasureType() {
        return mMeasureType;
    }

    /**
     * Seconds, as is getExamDurationSecond; both are 0 unless set.
     */
    public long getUserFinishTime() {
        return mUserFinishTime;
    }

    public long getExamDurationSecond() {
        return mExamDurationSecond;
    }

    public boolean isForbidUpload() {
        return mForbidUpload;
    }

    public VideoProblemConfig getVideoProblemConfig() {
        return mVideoProblemConfig;
    }

    /**
     * Returned as given; the config does not parse it.
     */
    public String getCustomData() {
        return mCustomData;
    }

    public String getResultPageBaseCmp() {
        return mResultPageBaseCmp;
    }

    public Class<?> getMeasureResultActivityClass() {
        return mMeasureResultActivityClass;
    }

    public PaperType getPaperType() {
        return mPaperType;
    }

    public QtiPaper getQtiPaper() {
        return mQtiPaper;
    }

    public boolean isNeedGetPrepareInfo() {
        return mIsNeedGetPrepareInfo;
    }

    public String getExamName() {
        return mExamName;
    }

    public boolean isFormCmp() {
        return mIsFormCmp;
    }

    /**
     * Each setter stores its value as given, with no null or range check, and returns the builder
     * for chaining; the last call for a field wins. One builder can build several configs, each a
     * new object.
     */
    public static class Builder {
        private String mExamId;
        private String mSessionId;
        private List<Paper.PaperPart> mPaperParts;
        private MeasureProblemType mMeasureProblemType;
        /**
         * So a config built without setMeasureType counts as an exam: isExam returns true and
         * isExercise false.
         */
        private MeasureType mMeasureType = MeasureType.EXAM;
        private long mUserFinishTime;
        private long mExamDurationSecond;
        private boolean mForbidUpload;
        private VideoProblemConfig mVideoProblemConfig;
        private String mCustomData;
        private String mResultPageBaseCmp;
        private Class<?> mMeasureResultActivityClass;
        private PaperType mPaperType;
        private QtiPaper mQtiPaper;
        private boolean mIsNeedGetPrepareInfo;
        private String mExamName;
        private boolean mIsFormCmp;

        /**
         * Copies all seventeen fields one to one; a field added to both classes must also be
         * copied here, or built configs keep its default.
         */
        private void applyConfig(MeasureProblemConfig config) {
            config.mExamId = mExamId;
            config.mSessionId = mSessionId;
            config.mPaperParts = mPaperParts;
            config.mMeasureProblemType = mMeasureProblemType;
            config.mMeasureType = mMeasureType;
            config.mUserFinishTime = mUserFinishTime;
            config.mExamDurationSecond = mExamDurationSecond;
            config.mForbidUpload = mForbidUpload;
            config.mVideoProblemConfig = mVideoProblemConfig;
            config.mCustomData = mCustomData;
            config.mResultPageBaseCmp = mResultPageBaseCmp;
            config.mMeasureResultActivityClass = mMeasureResultActivityClass;
            config.mPaperType = mPaperType;
            config.mQtiPaper = mQtiPaper;
            config.mIsNeedGetPrepareInfo = mIsNeedGetPrepareInfo;
            config.mExamName = mExamName;
            config.mIsFormCmp = mIsFormCmp;
        }

        public Builder setExamId(String examId) {
            this.mExamId = examId;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        /**
         * The list is stored by reference, so later changes by the caller show up in every config
         * built from it.
         */
        public Builder setPaperParts(List<Paper.PaperPart> paperParts) {
            this.mPaperParts = paperParts;
            return this;
        }

        public Builder setMeasureProblemType(MeasureProblemType problemType) {
            this.mMeasureProblemType = problemType;
            return this;
        }

        public Builder setMeasureType(MeasureType type) {
            this.mMeasureType = type;
            return this;
        }

        /**
         * No check against the duration: setUserFinishTime(600) with setExamDurationSecond(300) is
         * kept as given.
         */
        public Builder setUserFinishTime(long userFinishTime) {
            this.mUserFinishTime = userFinishTime;
            return this;
        }

        public Builder setExamDurationSecond(long examDurationSecond) {
            this.mExamDurationSecond = examDurationSecond;
            return this;
        }

        public Builder setForbidUpload(boolean forbidUpload) {
            this.mForbidUpload = forbidUpload;
            return this;
        }

        public Builder setVideoProblemConfig(VideoProblemConfig videoProblemConfig) {
            this.mVideoProblemConfig = videoProblemConfig;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.mCustomData = customData;
            return this;
        }

        public Builder setResultPageBaseCmp(String resultPageBaseCmp) {
            this.mResultPageBaseCmp = resultPageBaseCmp;
            return this;
        }

        public Builder setMeasureResultActivityClass(Class<?> measureResultActivityClass) {
            this.mMeasureResultActivityClass = measureResultActivityClass;
            return this;
        }

        public Builder setPaperType(PaperType paperType) {
            this.mPaperType = paperType;
            return this;
        }

        public Builder setQtiPaper(QtiPaper qtiPaper) {
            this.mQtiPaper = qtiPaper;
            return this;
        }

        /**
         * False unless set; the Builder gives this and the other flags no true default.
         */
        public Builder setNeedGetPrepareInfo(boolean needGetPrepareInfo) {
            this.mIsNeedGetPrepareInfo = needGetPrepareInfo;
            return this;
        }

        public Builder setExamName(String examName) {
            this.mExamName = examName;
            return this;
        }

        public Builder setFormCmp(boolean formCmp) {
            mIsFormCmp = formCmp;
            return this;
        }

        /**
         * Each call returns a fresh config, and setters called afterwards leave earlier configs
         * unchanged, because values are copied at build time.
         */
        public MeasureProblemConfig build() {
            MeasureProblemConfig config = new MeasureProblemConfig();
            applyConfig(config);
            return config;
        }
    }
}
