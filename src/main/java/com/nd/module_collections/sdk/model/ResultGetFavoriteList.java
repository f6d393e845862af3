/*
 * Jackson result of a favourite-list request: the server's total and the items array read as
 * Favorite objects, ignoring unknown fields.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.module_collections.sdk.bean.Favorite;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFavoriteList {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = Favorite.class)
    private List<Favorite> list;

    public int getTotal() {
        return total;
    }

    /**
     * Null when the response carries no items field.
     */
    public List<Favorite> getList() {
        return list;
    }
}
