/*
 * Generic Jackson shape for list responses: the items array plus the count field.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 列表接口的返回：items 与总数
 */
public class ListResult<T> {
    @JsonProperty("items")
    private List<T> items;
    /**
     * Stays 0 when the response carries no count.
     */
    @JsonProperty("count")
    private int count;

    public List<T> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
