/*
 * Jackson-bound page of likes: the "count" and "items" keys map onto the two fields, and
 * ignoreUnknown skips any other key in the response.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Praise;

import java.util.ArrayList;

/**
 * 点赞列表一页，count 为点赞总数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPraise {
    @JsonProperty("count")
    private int count;
    /**
     * Starts empty, so a response lacking "items" gives an empty list instead of null.
     */
    @JsonProperty("items")
    private ArrayList<Praise> items = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<Praise> getItems() {
        return items;
    }

    public void setItems(ArrayList<Praise> items) {
        this.items = items;
    }
}
