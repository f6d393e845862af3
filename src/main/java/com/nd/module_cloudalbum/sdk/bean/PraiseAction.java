/*
 * Single-field body for toggling a like, written by Jackson as an object with one action key.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 点赞动作：action 1 点赞，0 取消
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PraiseAction {
    /**
     * As a primitive it is never null, so NON_NULL never drops it; if it is never set it stays 0,
     * which means cancel.
     */
    @JsonProperty("action")
    private int action;

    public PraiseAction() {
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
