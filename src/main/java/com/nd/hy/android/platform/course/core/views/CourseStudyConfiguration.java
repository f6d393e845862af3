/*
 * Serializable settings for the course study page, built through the nested Builder and read back
 * through getters. The Builder writes straight into one private CourseStudyConfiguration, so the
 * object that build returns is the same instance the setters changed. Fields that are never set
 * keep the defaults in their declarations, or Java's zero, false and null.
 */
package com.nd.hy.android.platform.course.core.views;

import com.nd.hy.android.platform.course.core.views.download.SimpleCourseDownloadPolicy;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.io.Serializable;

/**
 * 学习页的设置：插件配置文件、播放器（全屏方式、缩放、文档铺满）、标签页、返回图标与组织、环境、下载策略
 */
public class CourseStudyConfiguration implements Serializable {

    private String mExpanderPluginPath;
    private String mVideoPluginPath;
    private String mReaderPluginPath;
    private int mCollapsingToolbarHeight;
    private int mFullScreenType;
    private ScaleType mScaleType;
    /**
     * This starts at 1 rather than 0, while the other int fields fall back to 0 when not set.
     */
    private int mOffscreenPageLimit = 1;
    private boolean mEnableSingleResource;
    private boolean mEnableReaderFitWidth;
    /**
     * This starts as the string "0" rather than null, so getOrgId returns a non-null value unless
     * setOrgId is given null.
     */
    private String mOrgId = "0";
    private ProtocolConstant.ENV_TYPE mEnvType;
    /**
     * This starts at -1, so a configuration whose Builder never calls setCustomBackIcon reports
     * the default-icon case.
     */
    private int mCustomBackIcon = -1;
    private int mDefaultSelectedTabId;
    private int mIntentFlags;
    /**
     * This is a field of a Serializable class, so a non-null policy must itself be serializable,
     * or writing this configuration fails with NotSerializableException.
     */
    private SimpleCourseDownloadPolicy mDownloadPolicy;

    public String getExpanderPluginPath() {
        return mExpanderPluginPath;
    }

    public String getVideoPluginPath() {
        return mVideoPluginPath;
    }

    public String getReaderPluginPath() {
        return mReaderPluginPath;
    }

    public int getFullScreenType() {
        return mFullScreenType;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public boolean isEnableReaderFitWidth() {
        return mEnableReaderFitWidth;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public ProtocolConstant.ENV_TYPE getEnvType() {
        return mEnvType;
    }

    /** 0: no back icon; -1: the default one */
    public int getCustomBackIcon() {
        return mCustomBackIcon;
    }

    public int getDefaultSelectedTabId() {
        return mDefaultSelectedTabId;
    }

    public int getIntentFlags() {
        return mIntentFlags;
    }

    /** null: the page offers no download */
    public SimpleCourseDownloadPolicy getDownloadPolicy() {
        return mDownloadPolicy;
    }

    /**
     * Each setter stores its value and returns this, so calls can be chained in any order, and a
     * later call for the same field overwrites an earlier one.
     */
    public static class Builder {
        /**
         * The builder creates this object and build hands it out as is. Setter calls made after
         * build therefore still change the configuration already returned, and calling build twice
         * yields the same object.
         */
        private final CourseStudyConfiguration mConfiguration = new CourseStudyConfiguration();

        public Builder setExpanderPluginPath(String path) {
            mConfiguration.mExpanderPluginPath = path;
            return this;
        }

        public Builder setVideoPluginPath(String path) {
            mConfiguration.mVideoPluginPath = path;
            return this;
        }

        public Builder setReaderPluginPath(String path) {
            mConfiguration.mReaderPluginPath = path;
            return this;
        }

        public Builder setCollapsingToolbarHeight(int height) {
            mConfiguration.mCollapsingToolbarHeight = height;
            return this;
        }

        public Builder setFullScreenType(int fullScreenType) {
            mConfiguration.mFullScreenType = fullScreenType;
            return this;
        }

        /**
         * This stores into mScaleType, which getScaleType returns, although the setter's name
         * differs from the getter's.
         */
        public Builder setScaleTypePlayer(ScaleType scaleType) {
            mConfiguration.mScaleType = scaleType;
            return this;
        }

        public Builder setOffscreenPageLimit(int limit) {
            mConfiguration.mOffscreenPageLimit = limit;
            return this;
        }

        public Builder setEnableSingleResource(boolean enable) {
            mConfiguration.mEnableSingleResource = enable;
            return this;
        }

        public Builder setEnableReaderFitWidth(boolean enable) {
            mConfiguration.mEnableReaderFitWidth = enable;
            return this;
        }

        public Builder setOrgId(String orgId) {
            mConfiguration.mOrgId = orgId;
            return this;
        }

        public Builder setEnvType(ProtocolConstant.ENV_TYPE envType) {
            mConfiguration.mEnvType = envType;
            return this;
        }

        public Builder setCustomBackIcon(int icon) {
            mConfiguration.mCustomBackIcon = icon;
            return this;
        }

        public Builder setDefaultSelectedTabId(int tabId) {
            mConfiguration.mDefaultSelectedTabId = tabId;
            return this;
        }

        public Builder setDownloadPolicy(SimpleCourseDownloadPolicy downloadPolicy) {
            mConfiguration.mDownloadPolicy = downloadPolicy;
            return this;
        }

        /**
         * No validation or copying happens here, and fields never set keep their defaults.
         */
        public CourseStudyConfiguration build() {
            return mConfiguration;
        }
    }
}
