package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A page of a ranking, with the time the ranking was made.
 */
public class StudyRankEntity<T> extends BaseListEntity<T> {

    @JsonProperty("update_time")
    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }
}
