package com.nd.hy.android.sdp.qa.view.model;

import java.util.Date;
import java.util.List;

/**
 * 答疑的问题列表
 */
public class QuestionList {
    private Integer total;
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

    public static class QuestionItem {
        private String content;
        private String questionId;
        private long uid;
        private Integer curMonthCounts;
        private Integer replyCount;
        private String targetId;
        private UserInfo userInfo;
        private String firstModuleName;
        private Date createTime;
        private Date lastAnswerTime;
        private boolean curUserReply;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getQuestionId() { return questionId; }
        public void setQuestionId(String questionId) { this.questionId = questionId; }
        public long getUid() { return uid; }
        public void setUid(long uid) { this.uid = uid; }
        public Integer getCurMonthCounts() { return curMonthCounts; }
        public void setCurMonthCounts(Integer curMonthCounts) { this.curMonthCounts = curMonthCounts; }
        public Integer getReplyCount() { return replyCount; }
        public void setReplyCount(Integer replyCount) { this.replyCount = replyCount; }
        public String getTargetId() { return targetId; }
        public void setTargetId(String targetId) { this.targetId = targetId; }
        public UserInfo getUserInfo() { return userInfo; }
        public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }
        public String getFirstModuleName() { return firstModuleName; }
        public void setFirstModuleName(String firstModuleName) { this.firstModuleName = firstModuleName; }
        public Date getCreateTime() { return createTime; }
        public void setCreateTime(Date createTime) { this.createTime = createTime; }
        public Date getLastAnswerTime() { return lastAnswerTime; }
        public void setLastAnswerTime(Date lastAnswerTime) { this.lastAnswerTime = lastAnswerTime; }
        public boolean isCurUserReply() { return curUserReply; }
        public void setCurUserReply(boolean curUserReply) { this.curUserReply = curUserReply; }
    }

    public static class UserInfo {
        private long uid;
        private String nickName;

        public long getUid() { return uid; }
        public void setUid(long uid) { this.uid = uid; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
    }
}
