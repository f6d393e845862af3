/*
 * Holds one answer to a question, both as a DBFlow row and as a JSON body. The annotation makes
 * Jackson read and write fields directly and ignore getters, so every field except primaryId goes
 * into the JSON, including the exam, session and user ids and the submitted flag.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 用户对一道题的答案；本地存于 ExamData 库的 AnswerInfo 表，也按场次提交到服务端
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class AnswerInfo extends BaseModel implements Serializable {

    /** 本地自增主键，不提交 */
    @JsonIgnore
    private long primaryId;
    private String questionId;
    private int questionVersion;
    private int costSecond;
    private List<String> subAnswers;
    private String answer;
    /**
     * Typed Object, so Jackson writes whatever structure is stored and reads it back as generic
     * maps, lists or scalars.
     */
    private Object qtiAnswer;
    private String examId;
    private String sessionId;
    private String userId;
    private List<UserAnswerAttachment> attachmentList;
    private boolean submitted;

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
    }

    public int getCostSecond() {
        return costSecond;
    }

    public void setCostSecond(int costSecond) {
        this.costSecond = costSecond;
    }

    public List<String> getSubAnswers() {
        return subAnswers;
    }

    public void setSubAnswers(List<String> subAnswers) {
        this.subAnswers = subAnswers;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Object getQtiAnswer() {
        return qtiAnswer;
    }

    public void setQtiAnswer(Object qtiAnswer) {
        this.qtiAnswer = qtiAnswer;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<UserAnswerAttachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<UserAnswerAttachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * Named get rather than is; since Jackson ignores getters here, the JSON key still comes from
     * the field name, submitted.
     */
    public boolean getSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
