/*
 * Jackson result of the batch status request: a total and one FavoriteStatus per item, unknown
 * fields ignored.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.module_collections.sdk.bean.FavoriteStatus;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostSources {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = FavoriteStatus.class)
    private List<FavoriteStatus> list;

    public int getTotal() {
        return total;
    }

    /**
     * Null if items is absent; otherwise in the order of the JSON array.
     */
    public List<FavoriteStatus> getList() {
        return list;
    }
}
