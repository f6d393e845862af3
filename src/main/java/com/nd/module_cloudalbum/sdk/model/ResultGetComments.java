/*
 * Jackson-bound result of a comment list request: "count" and "items" map onto the two fields, and
 * ignoreUnknown skips any other key.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Comment;

import java.util.ArrayList;

/**
 * 评论列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetComments {
    @JsonProperty("count")
    private int count;
    /**
     * Starts empty, so a response lacking "items" gives an empty list instead of null.
     */
    @JsonProperty("items")
    private ArrayList<Comment> items = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<Comment> getItems() {
        return items;
    }

    public void setItems(ArrayList<Comment> items) {
        this.items = items;
    }
}
