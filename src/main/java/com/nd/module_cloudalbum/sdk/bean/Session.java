/*
 * Holds a session returned by the server: a path, a session string under the key "session", and an
 * expiry held as a long.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 会话结构
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Session {
    @JsonProperty("path")
    public String path;

    @JsonProperty("session")
    public String strUUID;

    @JsonProperty("expire_at")
    public long expireAt;
}
