/*
 * Jackson bean pairing a user id with that user's favourite id; unknown JSON fields are ignored.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 收藏了某个 source_id 的用户及其收藏 id。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteUsers {
    @JsonProperty("fav_id")
    private String fav_id;

    /**
     * Read as a long; absent means 0.
     */
    @JsonProperty("user_id")
    private long user_id;

    public String getFav_id() {
        return fav_id;
    }

    public long getUser_id() {
        return user_id;
    }
}
