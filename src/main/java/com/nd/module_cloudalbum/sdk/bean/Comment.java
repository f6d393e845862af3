/*
 * Comment record with four strings, read from JSON by snake_case keys and passed between Android
 * components through a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order. CREATOR is what Parcel uses to rebuild single instances and arrays.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论结构
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Comment implements Parcelable {
    @JsonProperty("comment_id")
    private String commentId;
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("content")
    private String content;
    @JsonProperty("create_time")
    private String createTime;

    public Comment() {
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: commentId, uri, content, createTime. The constructor
        // below reads in the same order, so adding or moving a field means changing both.
        dest.writeString(this.commentId);
        dest.writeString(this.uri);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
    }

    /**
     * Null strings survive the round trip because writeString and readString carry null.
     */
    protected Comment(Parcel in) {
        this.commentId = in.readString();
        this.uri = in.readString();
        this.content = in.readString();
        this.createTime = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR, or Parcel cannot recreate Comment.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
