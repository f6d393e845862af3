/*
 * Recommendation tag with a title, an icon and a jump target shaped like RecommendConfig. It has
 * no table: TagInfoStore keeps the last fetched tags in a static list for the process.
 * FineRecommendTagAdapter shows the title and passes the whole tag to onRecommendTagClick.
 */
package com.nd.sdp.android.module.fine.db.model;

/**
 * 推荐标签: 标题、图标与跳转 (类型、标签、排序)
 */
public class TagInfo {
    private String title;
    private String icon;
    private String customType;
    private String customId;
    private String customIdType;
    /**
     * Order setting of the jump target, kept as a number.
     */
    private long customOrderBy;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
