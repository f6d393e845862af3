/*
 * Holds platform settings for the exam module, base URL, resource-gateway URL, runtime environment
 * and two answer-submission limits, built through a Builder and shared through a static holder.
 * ExamComponent builds one from its environment and int properties and passes it to
 * MeasurePlatformHelper; setInstance and getInstance give other code a process-wide instance, and
 * getInstance returns null until a non-null instance has been set. Values are fixed once built,
 * since the fields are only written by Builder.apply.
 */
package com.nd.hy.android.ele.exam.data.config;

import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.raizlabs.android.dbflow.annotation.NotNull;

/********************************************************************************
 * <p/>
 * 功能描述：测评中心-平台
 * <p/>
 ********************************************************************************/
public class ExamPlatform {

    /**
     * 单例
     */
    private static ExamPlatform sInstance;

    /**
     * 基础URL
     */
    private String mBaseUrl;

    /**
     * 资源网关URL
     */
    private String mResGatewayBaseUrl;

    /**
     * 环境
     */
    private ProtocolConstant.ENV_TYPE mEnvironment;

    /**
     * 提交答案时间间隔
     */
    private int mSubmitAnswerIntervalTime;

    /**
     * 提交答案时的最大题数
     */
    private int mSubmitAnswerIntervalSubjects;

    /**
     * 设置实例
     *
     * @param instance
     */
    public static void setInstance(@NotNull ExamPlatform instance) {

        // A null argument is only logged; the previous instance, possibly none, stays in place.
        if (instance != null) {
            sInstance = instance;
            // Logs all five fields through toString.
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }

    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ExamPlatform getInstance() {
        // No instance is created here; this is null until setInstance receives a non-null value.
        return sInstance;
    }

    /**
     * 获取 BaseUrl
     *
     * @return BaseUrl
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * 获取 资源网关 BaseUrl
     *
     * @return 资源网关 BaseUrl
     */
    public String getResGatewayBaseUrl() {
        return mResGatewayBaseUrl;
    }

    /**
     * 获取运行环境
     *
     * @return 运行环境
     */
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    /**
     * 获取提交答案间隔时间
     *
     * @return
     */
    public int getSubmitAnswerIntervalTime() {
        // Returns the int given to the builder, or 0 when that setter was never called;
        // ExamComponent passes the interval_time property with 10 as its fallback.
        return mSubmitAnswerIntervalTime;
    }

    /**
     * 获取提交答案时的最大交卷题数
     *
     * @return
     */
    public int getSubmitAnswerIntervalSubjects() {
        // Same rule as the interval time: 0 if unset on the builder, and ExamComponent passes the
        // interval_subjects property with 2 as its fallback.
        return mSubmitAnswerIntervalSubjects;
    }

    /** Builder 类**/
    public static class Builder {

        /**
         * 基础URL
         */
        private String mBaseUrl;

        /**
         * 资源网关URL
         */
        private String mResGatewayBaseUrl;

        /**
         * 环境
         */
        private ProtocolConstant.ENV_TYPE mEnvironment;

        /**
         * 提交答案时间间隔
         */
        private int mSubmitAnswerIntervalTime;

        /**
         * 提交答案时的最大题数
         */
        private int mSubmitAnswerIntervalSubjects;

        /**
         * 设置 BaseUrl
         *
         * @param baseUrl BaseUrl
         * @return Builder
         */
        public Builder setBaseUrl(String baseUrl) {
            this.mBaseUrl = baseUrl;
            return this;
        }

        /**
         * 设置资源网关 BaseUrl
         *
         * @param resGatewayBaseUrl 资源网关 BaseUrl
         * @return Builder
         */
        public Builder setResGatewayBaseUrl(String resGatewayBaseUrl) {
            this.mResGatewayBaseUrl = resGatewayBaseUrl;
            return this;
        }

        /**
         * 设置运行环境
         *
         * @param environment 运行环境
         * @return
         */
        public Builder setEnvironment(ProtocolConstant.ENV_TYPE environment) {
            this.mEnvironment = environment;
            return this;
        }

        /**
         * 设置提交答案时间间隔
         *
         * @param intervalTime
         * @return
         */
        public Builder setSubmitAnswerIntervalTime(int intervalTime) {
            this.mSubmitAnswerIntervalTime = intervalTime;
            return this;
        }

        /**
         * 设置提交答案时的最大题数
         *
         * @param intervalSubjects
         * @return
         */
        public Builder setSubmitAnswerIntervalSubjects(int intervalSubjects) {
            this.mSubmitAnswerIntervalSubjects = intervalSubjects;
            return this;
        }

        /**
         * 设置属性
         *
         * @param examPlatform 实例
         */
        private void apply(ExamPlatform examPlatform) {
            // Copies every builder field as is; unset references stay null and unset ints stay 0.
            examPlatform.mBaseUrl = mBaseUrl;
            examPlatform.mResGatewayBaseUrl = mResGatewayBaseUrl;
            examPlatform.mEnvironment = mEnvironment;
            examPlatform.mSubmitAnswerIntervalTime = mSubmitAnswerIntervalTime;
            examPlatform.mSubmitAnswerIntervalSubjects = mSubmitAnswerIntervalSubjects;
        }

        /**
         * 构建ExamPlatform
         *
         * @return
         */
        public ExamPlatform build() {
            // Each call yields a new object from the builder's current values, so later setter
            // calls do not change platforms already built.
            ExamPlatform examPlatform = new ExamPlatform();
            apply(examPlatform);
            return examPlatform;
        }
    }

    @Override
    public String toString() {
        // An unset environment prints as null and unset intervals as 0.
        return "ExamPlatform{" +
                "mBaseUrl='" + mBaseUrl + '\'' +
                ", mResGatewayBaseUrl='" + mResGatewayBaseUrl + '\'' +
                ", mEnvironment=" + mEnvironment +
                ", mSubmitAnswerIntervalTime=" + mSubmitAnswerIntervalTime +
                ", mSubmitAnswerIntervalSubjects=" + mSubmitAnswerIntervalSubjects +
                '}';
    }
}
