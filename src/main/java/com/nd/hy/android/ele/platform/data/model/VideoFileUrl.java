/*
 * Holds one set of playback URLs for a video as an ORM model that Jackson also reads, keyed by
 * type, quality and audio track index. The boxed Integer fields stay null when the JSON omits
 * them, and videoId ties each set back to a VideoResource.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 视频的一组播放链接（按类型、清晰度、音轨）；存于 video_url 表
 */
public class VideoFileUrl extends BaseModel {

    /** 本地自增主键，不取服务端的值 */
    @JsonIgnore
    private long id;
    private String videoId;
    private Integer type;
    private Integer quality;
    private Integer audioIndex;
    private List<String> urls;

    /**
     * JsonIgnore on both accessors keeps the local id out of written JSON and stops incoming JSON
     * from setting it.
     */
    @JsonIgnore
    public long getId() {
        return id;
    }

    @JsonIgnore
    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getQuality() {
        return quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public Integer getAudioIndex() {
        return audioIndex;
    }

    public void setAudioIndex(Integer audioIndex) {
        this.audioIndex = audioIndex;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
