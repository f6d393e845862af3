/*
 * Jackson-bound result of an album list request: the "count" and "items" keys of the JSON map onto
 * the two fields, and ignoreUnknown skips every other key.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Album;

import java.util.ArrayList;

/**
 * 相册列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetAlbums {
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private ArrayList<Album> items = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<Album> getItems() {
        return items;
    }

    public void setItems(ArrayList<Album> items) {
        this.items = items;
    }
}
