/*
 * Plain data holder for one user's exam record, filled from JSON by Jackson through the
 * @JsonProperty keys on each field and read back through getters and setters with no logic of
 * their own. The JSON key set on each field is what binds it to the payload, so renaming a Java
 * field does not change the wire name. It holds scores, answer and correctness counts, timestamps,
 * the paper objects and result and rating fields, and it keeps no state beyond these values.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 考试数据
 */
public class UserExamData implements Serializable {
    /**
     * Nested paper object; it stays null when the payload has no "paper" key.
     */
    @JsonProperty("paper")
    private Paper paper;

    /**
     * Primitive counters and scores default to 0 when their key is absent, so a 0 here cannot be
     * told apart from a missing value.
     */
    @JsonProperty("answered_count")
    private int answeredCount;

    @JsonProperty("score")
    private float score;

    /**
     * The timestamps stay raw strings, exactly as the server sends them, and nothing in this class
     * parses or checks their format.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("submit_time")
    private String submitTime;

    @JsonProperty("finish_time")
    private String finishTime;

    @JsonProperty("mark_time")
    private String markTime;

    /**
     * This field is bound to the key "objective_score" even though the Java name differs, so JSON
     * written from this object uses the annotated key.
     */
    @JsonProperty("objective_score")
    private float objectScore;

    /**
     * This field is bound to the key "subjective_score", and its getter and setter use the Java
     * field name.
     */
    @JsonProperty("subjective_score")
    private float subjectScore ;

    @JsonProperty("exam_chance")
    private int examChance;

    @JsonProperty("paper_question_type")
    private int paperQuestionType;

    @JsonProperty("paper_location")
    private int paperLocation;

    @JsonProperty("sub_type")
    private int subType;

    @JsonProperty("result_url")
    private String resultUrl;

    @JsonProperty("result_code")
    private String resultCode;

    @JsonProperty("result_text")
    private String resultText;

    /**
     * Filled from the "ndr_paper" key, separately from the "paper" key above, so either one or
     * both may be null.
     */
    @JsonProperty("ndr_paper")
    private QtiPaper qtiPaper;

    @JsonProperty("correct_count")
    private int correctCount;

    @JsonProperty("question_count")
    private int questionCount;

    /**
     * This value is read as sent; nothing here derives it from correctCount and questionCount.
     */
    @JsonProperty("correct_rate")
    private float correctRate;

    @JsonProperty("rating")
    private int rating;

    @JsonProperty("rating_title")
    private String ratingTitle;

    /**
     * A primitive boolean, so it reads false when the key is missing.
     */
    @JsonProperty("answer_after_exam_end")
    private boolean answerAfterExamEnd;

    public int getAnsweredCount() {
        return answeredCount;
    }

    public void setAnsweredCount(int answeredCount) {
        this.answeredCount = answeredCount;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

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

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public float getObjectScore() {
        return objectScore;
    }

    public void setObjectScore(float objectScore) {
        this.objectScore = objectScore;
    }

    public float getSubjectScore() {
        return subjectScore;
    }

    public void setSubjectScore(float subjectScore) {
        this.subjectScore = subjectScore;
    }

    public int getExamChance() {
        return examChance;
    }

    public void setExamChance(int examChance) {
        this.examChance = examChance;
    }

    public int getPaperQuestionType() {
        return paperQuestionType;
    }

    public void setPaperQuestionType(int paperQuestionType) {
        this.paperQuestionType = paperQuestionType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public int getPaperLocation() {
        return paperLocation;
    }

    public void setPaperLocation(int paperLocation) {
        this.paperLocation = paperLocation;
    }

    public QtiPaper getQtiPaper() {
        return qtiPaper;
    }

    public void setQtiPaper(QtiPaper qtiPaper) {
        this.qtiPaper = qtiPaper;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(float correctRate) {
        this.correctRate = correctRate;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getRatingTitle() {
        return ratingTitle;
    }

    public void setRatingTitle(String ratingTitle) {
        this.ratingTitle = ratingTitle;
    }

    public boolean isAnswerAfterExamEnd() {
        return answerAfterExamEnd;
    }

    public void setAnswerAfterExamEnd(boolean answerAfterExamEnd) {
        this.answerAfterExamEnd = answerAfterExamEnd;
    }

    @Override
    public String toString() {
        // Prints only the paper, the four timestamps, the three scores, answeredCount, examChance
        // and paperQuestionType; the result, rating, QTI paper and count fields are left out.
        return "UserExamData{" +
                "paper=" + paper +
                ", submitTime='" + submitTime + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", markTime='" + markTime + '\'' +
                ", score=" + score +
                ", objectScore=" + objectScore +
                ", subjectScore=" + subjectScore +
                ", answeredCount=" + answeredCount +
                ", examChance=" + examChance +
                ", paperQuestionType=" + paperQuestionType +
                '}';
    }
}
