/*
 * Jackson model for one training plan. The id and title keys map to fields, and every other JSON
 * key lands in userInfo.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * 培训计划：id、标题，其余字段（学员状态等，键名同 Bundlekey）放在 userInfo 中
 */
public class TrainInfo {
    @JsonProperty("id")
    private String trainId;
    @JsonProperty("title")
    private String title;
    private final Map<String, Object> userInfo = new HashMap<>();

    public String getTrainId() {
        return trainId;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, Object> getUserInfo() {
        return userInfo;
    }

    /**
     * Jackson calls this for each key it cannot map. A repeated key keeps the last value.
     * getUserInfo returns this live map, not a copy.
     */
    @JsonAnySetter
    public void setUserInfo(String key, Object value) {
        userInfo.put(key, value);
    }
}
