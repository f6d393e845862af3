/*
 * Interaction counters for one photo, keyed by photo id and filled from JSON. Unlike most beans
 * here it implements Serializable rather than Parcelable, so it travels through Java
 * serialization.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 照片互动数据（照片 id）：赞数、自己是否已赞（1 是）、下载数、评论数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhotoInteraction implements Serializable {
    /**
     * Identifies the photo these counters belong to; it is the only field that can be null.
     */
    @JsonProperty("photo_id")
    private String photoId;
    @JsonProperty("like")
    private long like;
    /**
     * 1 means the current user has liked the photo; a missing key reads as 0, meaning not liked.
     */
    @JsonProperty("liked")
    private int liked;
    /**
     * Like the other counters, stays 0 when absent from the JSON.
     */
    @JsonProperty("download")
    private long download;
    @JsonProperty("comment")
    private long comment;

    public PhotoInteraction() {
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public long getLike() {
        return like;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public long getDownload() {
        return download;
    }

    public void setDownload(long download) {
        this.download = download;
    }

    public long getComment() {
        return comment;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }
}
