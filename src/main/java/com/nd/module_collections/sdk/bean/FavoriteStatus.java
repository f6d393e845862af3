/*
 * Jackson bean for one source id's favourite status; unknown JSON fields are skipped and fields
 * are filled through their @JsonProperty names, with no setters.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一个 source_id 的收藏状态：当前用户的收藏 id（未收藏时为空）与收藏它的人数。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteStatus {
    @JsonProperty("fav_id")
    private String fav_id;

    @JsonProperty("source_id")
    private String source_id;

    /**
     * 0 when the field is absent.
     */
    @JsonProperty("count")
    private int count;

    public String getFav_id() {
        return fav_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public int getCount() {
        return count;
    }
}
