/*
 * A plain bean for one entry of a course list, made of getter/setter pairs with no logic; setters
 * store values unchanged and nothing is validated or derived.
 */
package com.nd.hy.android.elearning.course.data.model;

/**
 * 课程列表项（course_query_list）
 */
public class CourseQueryItem {
    /**
     * The string ids (id, picId, videoId) sit beside picUrl and videoUrl; the class keeps both
     * forms without deriving one from the other.
     */
    private String id;
    private String title;
    private String picId;
    private String picUrl;
    private String videoId;
    private String videoUrl;
    private String userSuit;
    private String description;
    private int totalTime;
    /**
     * Kept as the received string; nothing here parses it or orders items by it.
     */
    private String createTime;
    /**
     * A count stored on each item, next to that item's own data; nothing in this class ties it to
     * how many items exist.
     */
    private int total;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public void setUserSuit(String userSuit) {
        this.userSuit = userSuit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
