/*
 * Jackson target for one album's counters: like and comment counts as longs, and a liked flag and
 * photo count as ints. Unknown JSON keys are ignored on read.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 相册互动数据：赞数、自己是否已赞（1 是）、评论数、照片数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlbumInteraction {
    /**
     * A missing key leaves a counter at 0, which cannot be told apart from a real zero.
     */
    @JsonProperty("like")
    private long like;
    /**
     * Kept as an int rather than a boolean, so test it against 1; a missing key reads as 0.
     */
    @JsonProperty("liked")
    private int liked;
    @JsonProperty("comment")
    private long comment;
    @JsonProperty("photo")
    private int photo;

    public AlbumInteraction() {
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

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public long getComment() {
        return comment;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }
}
