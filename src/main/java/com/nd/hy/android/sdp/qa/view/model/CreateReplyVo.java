/*
 * Body posted to create a reply; Jackson writes content and question_id, where question_id names
 * the question the reply belongs to.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 新建Reply的请求体
 */
public class CreateReplyVo implements Serializable {
    @JsonProperty("content")
    private String content;
    @JsonProperty("question_id")
    private String questionId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
