/*
 * Server page of emotion codes; only the items list is exposed, and it is null when the response
 * has no items key.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 表情编码列表（专辑下的表情、收藏的表情）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPackageEmotion {
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private ArrayList<String> items;

    public ArrayList<String> getItems() {
        return items;
    }
}
