/*
 * Models one node of a project's category tree: Jackson fills identifier, parent_id, title, cover,
 * bg_image and a recursive children list from JSON. The two counters, hasDoneCount and totalCount,
 * have no explicit JSON name and are set through their setters. SpecialTrainListIntermediary reads
 * them to show progress text and to decide whether a tap opens training.
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SpecialTrainItemEntry implements Serializable{

    @JsonProperty("identifier")
    private String identifier;

    @JsonProperty("parent_id")
    private String parentId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("cover")
    private String cover;

    @JsonProperty("bg_image")
    private String bgImage;

    /**
     * Recursive, since each child has this same type, so the tree may nest to any depth; null if
     * the key is absent.
     */
    @JsonProperty("children")
    private List<SpecialTrainItemEntry> children;

    /**
     * Number already done, 0 until a setter assigns it; the list row opens training only while
     * this is below totalCount.
     */
    private int hasDoneCount;

    /**
     * Total question count; a value of 0 makes the list row show a toast instead of starting
     * training.
     */
    private int totalCount;

    public void setHasDoneCount(int hasDoneCount) {
        this.hasDoneCount = hasDoneCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getHasDoneCount() {
        return hasDoneCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setChildren(List<SpecialTrainItemEntry> children) {
        this.children = children;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getBgImage() {
        return bgImage;
    }

    public List<SpecialTrainItemEntry> getChildren() {
        return children;
    }
}
