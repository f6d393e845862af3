/*
 * Serializable catalog node that forms a tree through children, with each node holding its own
 * resources, level and index. exData starts as an empty ExtendData and has no setter, so callers
 * add to it in place; @JsonIgnore on both the field and the getter keeps it out of Jackson output.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

/**
 * 平台目录（章节）：层级、序号、资源与子目录；根目录的扩展数据带最后学习与第一个资源
 */
public class PlatformCatalog implements Serializable {
    @JsonIgnore
    private ExtendData exData = new ExtendData();
    private String catalogId;
    private String title;
    private int level;
    private int index;
    /**
     * Both lists stay null until set; no empty default is created.
     */
    private List<PlatformResource> resources;
    private List<PlatformCatalog> children;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<PlatformResource> getResources() {
        return resources;
    }

    public void setResources(List<PlatformResource> resources) {
        this.resources = resources;
    }

    public List<PlatformCatalog> getChildren() {
        return children;
    }

    public void setChildren(List<PlatformCatalog> children) {
        this.children = children;
    }

    @JsonIgnore
    public ExtendData getExData() {
        return exData;
    }
}
