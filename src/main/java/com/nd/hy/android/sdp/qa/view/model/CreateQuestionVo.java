/*
 * Body posted to create a question, which Jackson writes as content, target_id and target_name.
 * CreateQuestionActivity fills content from the trimmed input and the target id and name from its
 * intent extras, so both target fields can be null.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 新建Question的请求体
 */
public class CreateQuestionVo implements Serializable {
    @JsonProperty("content")
    private String content;
    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
