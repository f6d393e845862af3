/*
 * Holds the data needed to show one audio or video item: a cover image address, a list of address
 * groups to play from, and an id. The outer class has getters only, and its private fields are set
 * only by the nested Builder, whose chained setters collect values and whose build copies them
 * into a new object. Each UrlInfo groups a list of address strings with two integer codes, type
 * and quality.
 */
package com.nd.hy.android.ele.exam.media.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 音频／视频 资源实体， 因为音频和视频的内容其实相同，所以用一个实体处理（如果两者独立，可能需要分开独立处理）
 */
public class MediaResource {
    /** 音视频前封面 */
    private String frontCoverUrl;
    /** 音视频地址地址 */
    private List<UrlInfo> urlInfoList;
    /** 音视频Id */
    private String mediaId;

    /**
     * 获取封面 地址
     * @return
     */
    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    /**
     * 获取 音视频 地址
     * @return
     */
    public List<UrlInfo> getUrlInfoList() {
        return urlInfoList;
    }

    /**
     * 获取 音视频 Id
     * @return
     */
    public String getMediaId() {
        return mediaId;
    }

    /**
     * Mutable holder for one address group. The no-argument constructor leaves urls null and both
     * codes at 0, so callers of getUrls must allow for null.
     */
    public static class UrlInfo extends BaseModel {

        private int type;
        private int quality;
        private List<String> urls;

        public UrlInfo() {
        }

        public UrlInfo(int type, int quality, List<String> urls) {
            this.type = type;
            this.quality = quality;
            this.urls = urls;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    /**
     * 构建器
     */
    public static class Builder {
        private String frontCoverUrl;
        private List<UrlInfo> urlInfoList;
        private String mediaId;

        /**
         * 设置前封面地址
         *
         * @param frontCoverUrl
         * @return Builder
         */
        public Builder setFrontCoverUrl(String frontCoverUrl) {
            this.frontCoverUrl = frontCoverUrl;
            return this;
        }

        /**
         * 设置 地址
         *
         * @param urlInfoList
         * @return Builder
         */
        public Builder setUrlInfoList(List<UrlInfo> urlInfoList) {
            this.urlInfoList = urlInfoList;
            return this;
        }

        /**
         * 设置 Id
         *
         * @param mediaId
         * @return Builder
         */
        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * Copies the builder's current values straight into the target's private fields. The list
         * goes in by reference, so later changes to it show up in the built object.
         */
        private void applyConfig(MediaResource quizConfig) {
            quizConfig.frontCoverUrl = frontCoverUrl;
            quizConfig.urlInfoList = urlInfoList;
            quizConfig.mediaId = mediaId;
        }

        /**
         * Each call returns a new instance, so one builder can produce several objects. Fields
         * that were never set stay null.
         */
        public MediaResource build() {
            MediaResource quizConfig = new MediaResource();
            applyConfig(quizConfig);
            return quizConfig;
        }
    }
}
