/*
 * Body sent to edit a question. questionId is ignored by Jackson, so only content is serialized,
 * and the id must be passed separately as ClientApi.editQuestion's path value.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 修改Question的请求体，id 放在地址里
 */
public class EditQuestionVo implements Serializable {
    @JsonIgnore
    private String questionId;
    @JsonProperty("content")
    private String content;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
