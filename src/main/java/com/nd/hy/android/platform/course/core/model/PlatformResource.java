/*
 * Serializable model of one catalog entry, with plain getters and setters and no checks: ids,
 * titles, type, study status, size, owning catalog, parent title and duration. It is passed whole
 * as bundle arguments and intent extras, and Jackson maps every field except the ExtendData bag.
 * It keeps Object's equals and hashCode, so sets that hold resources compare them by identity.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 平台学习资源：目录中的一项，带类型、状态与扩展数据
 */
public class PlatformResource implements Serializable {
    @JsonIgnore
    private ExtendData exData = new ExtendData();
    private String resourceId;
    private String uuid;
    private String title;
    private String subTitle;
    private ResourceType type;
    private ResourceStatus status;
    private long fileSize;
    private String catalogId;
    private String parentTitle;
    private int duration;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public void setStatus(ResourceStatus status) {
        this.status = status;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @JsonIgnore
    public ExtendData getExData() {
        return exData;
    }
}
