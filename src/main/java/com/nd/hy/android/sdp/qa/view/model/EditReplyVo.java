/*
 * Body sent to edit a reply. replyId is ignored by Jackson, so only content goes into the JSON,
 * and the id must go into ClientApi.editReply's path.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 修改Reply的请求体，id 放在地址里
 */
public class EditReplyVo implements Serializable {
    @JsonIgnore
    private String replyId;
    @JsonProperty("content")
    private String content;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
