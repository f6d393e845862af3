/*
 * Jackson result listing who favourited a source id: the total and the items read as
 * FavoriteUsers, with unknown fields ignored.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.module_collections.sdk.bean.FavoriteUsers;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetUsersBySourceId {

    /**
     * Taken from the response as sent; it is not derived from the list's size.
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = FavoriteUsers.class)
    private List<FavoriteUsers> list;

    public int getTotal() {
        return total;
    }

    public List<FavoriteUsers> getList() {
        return list;
    }
}
