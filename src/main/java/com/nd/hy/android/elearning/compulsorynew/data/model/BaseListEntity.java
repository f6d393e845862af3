package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of a list: its items and the total over all pages.
 */
public class BaseListEntity<T> {

    @JsonProperty("items")
    private List<T> listData;
    @JsonProperty("count")
    private int totalCount;

    public List<T> getListData() {
        return listData;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
