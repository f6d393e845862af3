/*
 * Jackson result of the tag-list request: a total and the items array as plain strings, with
 * unknown fields ignored.
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultTagList {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = String.class)
    private List<String> list;

    /**
     * Read from the response, not counted from the list.
     */
    public int getTotal() {
        return total;
    }

    public List<String> getList() {
        return list;
    }
}
