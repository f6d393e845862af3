/*
 * Jackson target for an object whose items array becomes the list; unlike BaseListEntity it has no
 * count field.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A list answered whole (not paged).
 */
public class BaseListEntryV2<T> {

    @JsonProperty("items")
    private List<T> listData;

    public List<T> getListData() {
        return listData;
    }
}
