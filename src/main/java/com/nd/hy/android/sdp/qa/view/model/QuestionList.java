/*
 * Maps the question-list response: count becomes total, and items becomes the list of
 * QuestionItem. Each QuestionItem maps one question's JSON fields, with the poster's profile
 * nested as UserInfo. Boxed fields stay null when their key is absent, while the long and boolean
 * fields fall back to 0 and false.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 问题列表
 */
public class QuestionList implements Serializable {

    /**
     * Total number of questions the server reports, which can be larger than one page's list; null
     * if the response has no count.
     */
    @JsonProperty("count")
    private Integer total;

    /**
     * Holds only the requested page; QaFragment always asks for page 0 with 20 items.
     */
    @JsonProperty("items")
    private List<QuestionItem> questionItemList;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<QuestionItem> getQuestionItemList() {
        return questionItemList;
    }

    public void setQuestionItemList(List<QuestionItem> questionItemList) {
        this.questionItemList = questionItemList;
    }

    public static class QuestionItem implements Serializable {
        @JsonProperty("id")
        private String questionId;
        @JsonProperty("content")
        private String content;
        /**
         * The target the question was posted under, in the same form as the target_id that
         * CreateQuestionVo sends.
         */
        @JsonProperty("target_id")
        private String targetId;
        @JsonProperty("target_name")
        private String targetName;
        @JsonProperty("first_module_name")
        private String firstModuleName;
        /**
         * The poster's id from create_user; it is a primitive, so a missing key leaves 0.
         */
        @JsonProperty("create_user")
        private long uid;
        /**
         * Nested profile read as UserInfo; null when user_info is absent.
         */
        @JsonProperty("user_info")
        private UserInfo userInfo;
        /**
         * Read from count_question_by_month; boxed, so null when absent.
         */
        @JsonProperty("count_question_by_month")
        private Integer curMonthCounts;
        /**
         * Reply count from answer_count; null when absent.
         */
        @JsonProperty("answer_count")
        private Integer replyCount;
        /**
         * Dates are parsed by the mapper that AppComponentManager configures, so the accepted JSON
         * form follows that mapper.
         */
        @JsonProperty("create_time")
        private Date createTime;
        /**
         * QaFragment groups questions by the month of this time, so it decides which month header
         * a question falls under.
         */
        @JsonProperty("last_answer_time")
        private Date lastAnswerTime;
        /**
         * From is_current_user_answer; false when the key is absent.
         */
        @JsonProperty("is_current_user_answer")
        private boolean curUserReply;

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

        public String getFirstModuleName() {
            return firstModuleName;
        }

        public void setFirstModuleName(String firstModuleName) {
            this.firstModuleName = firstModuleName;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public Integer getCurMonthCounts() {
            return curMonthCounts;
        }

        public void setCurMonthCounts(Integer curMonthCounts) {
            this.curMonthCounts = curMonthCounts;
        }

        public Integer getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(Integer replyCount) {
            this.replyCount = replyCount;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public Date getLastAnswerTime() {
            return lastAnswerTime;
        }

        public void setLastAnswerTime(Date lastAnswerTime) {
            this.lastAnswerTime = lastAnswerTime;
        }

        public boolean isCurUserReply() {
            return curUserReply;
        }

        public void setCurUserReply(boolean curUserReply) {
            this.curUserReply = curUserReply;
        }
    }

    /**
     * Read from user_info. uid is a primitive long, so a missing user_id leaves 0.
     */
    public static class UserInfo implements Serializable {
        @JsonProperty("user_id")
        private long uid;
        @JsonProperty("nick_name")
        private String nickName;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
