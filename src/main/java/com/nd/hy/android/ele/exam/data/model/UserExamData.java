/*
 * Holds the answer data of one session. The times are kept as server strings, beside the total,
 * objective and subjective scores, the correct and question counts, the rate, and the result code,
 * text and URL. Two paper fields, paper and qtiPaper, sit side by side with separate setters.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;

/**
 * 用户某一场次的作答数据：时间、成绩、试卷与自定义结果
 */
public class UserExamData implements Serializable {

    /**
     * Raw strings; DateUtil.formatLong turns such a string into epoch milliseconds and gives 0
     * when the string is empty or cannot be parsed.
     */
    private String startTime;
    private String finishTime;
    private String submitTime;
    private String markTime;
    /**
     * Total score, kept beside the objective and subjective part scores below.
     */
    private float score;
    private float objectScore;
    private float subjectScore;
    /** 答对题数、题目数与正确率（百分比） */
    private int correctCount;
    private int questionCount;
    /**
     * A percentage, so 8 correct of 10 questions is stored as 80, not 0.8.
     */
    private float correctRate;
    /** 1 客观题, 2 主观题, 3 两者 */
    private int paperQuestionType;
    /** 4: QTI 试卷 */
    private int paperLocation;
    /**
     * Non-QTI paper, kept next to qtiPaper; each paper form has its own getter and setter.
     */
    private Paper paper;
    private QtiPaper qtiPaper;
    /**
     * Custom result: a code, a text and a URL, all read-only.
     */
    private String resultCode;
    private String resultText;
    private String resultUrl;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getMarkTime() {
        return markTime;
    }

    public float getScore() {
        return score;
    }

    public float getObjectScore() {
        return objectScore;
    }

    public float getSubjectScore() {
        return subjectScore;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public int getPaperQuestionType() {
        return paperQuestionType;
    }

    public int getPaperLocation() {
        return paperLocation;
    }

    public void setPaperLocation(int paperLocation) {
        this.paperLocation = paperLocation;
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public QtiPaper getQtiPaper() {
        return qtiPaper;
    }

    public void setQtiPaper(QtiPaper qtiPaper) {
        this.qtiPaper = qtiPaper;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public String getResultUrl() {
        return resultUrl;
    }
}
