/*
 * Holds one page of exam list entries, with Jackson reading count and items and skipping unknown
 * JSON keys. userId and status sit beside them without @JsonProperty, and extending DBFlow's
 * BaseModel gives the object save and delete methods.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 分页列表, 首页按用户与状态缓存
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleExamListInfo extends BaseModel {

    @JsonProperty("count")
    private Integer count;

    @JsonProperty("items")
    private List<EleExamListItem> items;

    private String userId;

    private int status;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<EleExamListItem> getItems() {
        return items;
    }

    public void setItems(List<EleExamListItem> items) {
        this.items = items;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
