/*
 * One like entry: the liker's id and the creation time, read from JSON with unknown keys ignored.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 点赞结构：uri 为点赞用户的 id
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Praise {
    @JsonProperty("uri")
    private String uri;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @JsonProperty("create_time")
    private String createTime;

    public Praise() {
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
