/*
 * Jackson-bound page of plain photos: "count" and "items" map onto the two fields, and
 * ignoreUnknown skips any other key in the response.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Photo;

import java.util.ArrayList;

/**
 * 照片列表一页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPhotos {
    @JsonProperty("count")
    private int count;
    /**
     * Starts empty, so a response lacking "items" gives an empty list instead of null.
     */
    @JsonProperty("items")
    private ArrayList<Photo> items = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<Photo> getItems() {
        return items;
    }

    public void setItems(ArrayList<Photo> items) {
        this.items = items;
    }
}
