/*
 * Jackson-bound page of photos with their interaction data: "count" and "items" map onto the two
 * fields, and ignoreUnknown skips any other key in the response.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

import java.util.ArrayList;

/**
 * 照片（含互动与评论）列表一页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPhotoExts {
    @JsonProperty("count")
    private int count;
    /**
     * Starts empty, so a response lacking "items" gives an empty list instead of null.
     */
    @JsonProperty("items")
    private ArrayList<PhotoExt> items = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<PhotoExt> getItems() {
        return items;
    }

    public void setItems(ArrayList<PhotoExt> items) {
        this.items = items;
    }
}
