/*
 * Jackson-mapped node of the tag tree. Id, title and children are read from JSON, and unknown
 * fields are skipped. selected is view state kept out of JSON, so freshly parsed nodes start
 * unselected. children stays null when the JSON omits it, so every caller checks it before
 * iterating.
 */
package com.nd.hy.android.search.tag.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 标签树的一个节点；第一层是分类，分类下是可选的标签
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchTag implements Serializable {

    @JsonProperty("id")
    private String tagId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("children")
    private List<SearchTag> children;
    /** 是否被选中（界面状态） */
    @JsonIgnore
    private boolean selected;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SearchTag> getChildren() {
        return children;
    }

    public void setChildren(List<SearchTag> children) {
        this.children = children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
