/*
 * Settings of one recommendation group: its title and where its "more" link leads.
 * RecommendConfigConverter stores it as JSON text, and FineRecommendIntermediary shows the title
 * as the group heading.
 */
package com.nd.sdp.android.module.fine.db.model;

/**
 * 推荐分组配置: 标题与"更多"的跳转 (类型、标签、排序)
 */
public class RecommendConfig {
    private String title;
    private String customType;
    private String customId;
    private String customIdType;
    /**
     * Order setting of the "more" target, kept as a number, with the same shape as in TagInfo.
     */
    private long customOrderBy;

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

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCustomIdType() {
        return customIdType;
    }

    public void setCustomIdType(String customIdType) {
        this.customIdType = customIdType;
    }

    public long getCustomOrderBy() {
        return customOrderBy;
    }

    public void setCustomOrderBy(long customOrderBy) {
        this.customOrderBy = customOrderBy;
    }
}
