/*
 * One item inside a recommendation group. The list of these is stored as JSON through
 * RecommendContentConverter, and FineRecommendIntermediary shows the title as a row and passes the
 * whole object to onItemClick.
 */
package com.nd.sdp.android.module.fine.db.model;

/**
 * 推荐内容: 课程、考试、培训
 */
public class RecommendContent {
    private String id;
    private String title;
    private String customType;
    private String cover;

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

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
