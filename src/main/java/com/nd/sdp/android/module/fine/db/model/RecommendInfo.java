/*
 * Recommendation group row: the group config plus its content list, which the converters turn into
 * JSON text. RecommendInfoStore replaces the whole table with each fetched list, and
 * FineRecommendIntermediary binds one group per row.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 推荐分组 (表 RecommendInfo): 分组配置与其内容
 */
public class RecommendInfo extends BaseModel {
    private String projectId;
    private RecommendConfig recommendConfig;
    /**
     * Each element becomes one clickable text row under the group title.
     */
    private List<RecommendContent> recommendContentList;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public RecommendConfig getRecommendConfig() {
        return recommendConfig;
    }

    public void setRecommendConfig(RecommendConfig recommendConfig) {
        this.recommendConfig = recommendConfig;
    }

    public List<RecommendContent> getRecommendContentList() {
        return recommendContentList;
    }

    public void setRecommendContentList(List<RecommendContent> recommendContentList) {
        this.recommendContentList = recommendContentList;
    }
}
