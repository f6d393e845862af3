/*
 * Holds the data layer's settings, base URL, resource-gateway URL, request headers and platform
 * type, in an object that can only be filled through its Builder and is shared through a static
 * holder. Callers build an instance, pass it to setInstance and read it back with getInstance;
 * nothing creates a default, so getInstance returns null until the first non-null setInstance. The
 * built object has no setters, but the header map is stored by reference, so later changes to that
 * map by whoever supplied it show through.
 */
package com.nd.hy.android.ele.exam.data.config;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.raizlabs.android.dbflow.annotation.NotNull;

import java.util.HashMap;

/********************************************************************************
 * <p/>
 * 功能描述：测评中心-数据配置
 * <p/>
 ********************************************************************************/
public class ExamDataConfig {

    /**
     * 单例
     */
    private static ExamDataConfig sInstance;

    /**
     * 基础URL
     */
    private String mBaseUrl;

    /**
     * 资源网关URL
     */
    private String mResGatewayBaseUrl;

    /**
     * 请求头
     */
    private HashMap<String, String> mRequestHeaderMap;

    /**
     * 平台类型
     */
    private PlatformType mPlatformType;

    /**
     * 设置实例
     *
     * @param instance 实例
     */
    public static void setInstance(@NotNull ExamDataConfig instance) {

        // The annotation does not stop a null argument at runtime; this check logs it and keeps
        // whatever instance was set before.
        if (instance != null) {
            sInstance = instance;
            // The log line includes the header map's contents through toString.
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamDataConfig instance is null. it must not null");
        }

    }

    /**
     * 获取实例
     *
     * @return
     */
    public static ExamDataConfig getInstance() {
        // Returns the last non-null instance passed to setInstance, or null if none was.
        return sInstance;
    }

    /**
     * 获取 BaseUrl
     *
     * @return
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * 获取 资源网关BaseUrl
     *
     * @return
     */
    public String getResGatewayBaseUrl() {
        return mResGatewayBaseUrl;
    }

    /**
     * 获取请求头
     *
     * @return
     */
    public HashMap<String, String> getRequestHeaderMap() {
        return mRequestHeaderMap;
    }

    /**
     * 获取平台类型
     *
     * @return PlatformType
     */
    public PlatformType getPlatformType() {
        return mPlatformType;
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
         * 请求头
         */
        private HashMap<String, String> mRequestHeaderMap;

        /**
         * 平台类型
         */
        private PlatformType mPlatformType;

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
         * 设置 资源网关BaseUrl
         *
         * @param resGatewayBaseUrl
         * @return
         */
        public Builder setResGatewayBaseUrl(String resGatewayBaseUrl) {
            this.mResGatewayBaseUrl = resGatewayBaseUrl;
            return this;
        }

        /**
         * 设置请求头
         *
         * @param requestHeaderMap
         */
        public Builder setRequestHeaderMap(HashMap<String, String> requestHeaderMap) {
            this.mRequestHeaderMap = requestHeaderMap;
            return this;
        }

        /**
         * 设置平台类型
         *
         * @param platformType
         * @return
         */
        public Builder setPlatformType(PlatformType platformType) {
            this.mPlatformType = platformType;
            return this;
        }

        /**
         * 设置属性
         *
         * @param dataConfig 实例
         */
        private void apply(ExamDataConfig dataConfig) {
            // Copies every builder field as is; a field never set stays null on the result.
            dataConfig.mBaseUrl = mBaseUrl;
            dataConfig.mResGatewayBaseUrl = mResGatewayBaseUrl;
            dataConfig.mRequestHeaderMap = mRequestHeaderMap;
            dataConfig.mPlatformType = mPlatformType;
        }

        /**
         * 构建ExamDataConfig
         *
         * @return
         */
        public ExamDataConfig build() {
            // Each build() returns a new object, so one Builder can produce several configs, and
            // they would share the same header map.
            ExamDataConfig dataConfig = new ExamDataConfig();
            apply(dataConfig);
            return dataConfig;
        }
    }

    @Override
    public String toString() {
        // The header map is rendered through HashMap's toString, and a null field prints as null.
        return "ExamDataConfig{" +
                "mBaseUrl='" + mBaseUrl + '\'' +
                ", mResGatewayBaseUrl='" + mResGatewayBaseUrl + '\'' +
                ", mRequestHeaderMap=" + mRequestHeaderMap +
                ", mPlatformType=" + mPlatformType +
                '}';
    }
}
