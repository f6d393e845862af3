// Stand-in for the cmtirt SDK's report of a comment (the body of the report request).
package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CmtIrtPostReportComment implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("comment_id")
    private String commentId;
    @JsonProperty("type")
    private int type;
    @JsonProperty("desc")
    private String desc;

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
