/*
 * Maps the reply-list response: count becomes total, and items becomes ReplyItem entries. The
 * class offers getters only, and Jackson fills the private fields through their JsonProperty
 * annotations.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 问题的回复列表
 */
public class QuestionReplyList implements Serializable {

    @JsonProperty("count")
    private Integer total;

    @JsonProperty("items")
    private List<ReplyItem> replyItemList;

    public Integer getTotal() {
        return total;
    }

    public List<ReplyItem> getReplyItemList() {
        return replyItemList;
    }

    /**
     * Each reply keeps the id of its question from question_id. uid is a primitive long, so a
     * missing create_user leaves 0.
     */
    public static class ReplyItem implements Serializable {
        @JsonProperty("id")
        private String replyId;
        @JsonProperty("question_id")
        private String questionId;
        @JsonProperty("content")
        private String content;
        @JsonProperty("create_user")
        private long uid;
        @JsonProperty("create_time")
        private Date createTime;

        public String getReplyId() {
            return replyId;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getContent() {
            return content;
        }

        public long getUid() {
            return uid;
        }

        public Date getCreateTime() {
            return createTime;
        }
    }
}
