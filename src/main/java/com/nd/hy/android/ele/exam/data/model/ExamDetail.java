/*
 * Holds one exam's details and is mostly read-only: only sessionId, userExamData and
 * userEnrollInfo have setters, so callers can attach a session or replace the user's data in
 * place. Being Serializable, the whole object can be written with Java serialization, which
 * requires UserExamData, EnrollInfo and ExamShareInfo to be Serializable as well.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;

/**
 * 考试详情（含当前用户的场次、最佳成绩与报名信息）
 */
public class ExamDetail implements Serializable {

    private String examId;
    private String name;
    private String description;
    /**
     * Times are plain strings; nothing here parses them or checks that begin comes before end.
     */
    private String beginTime;
    private String endTime;
    /** 结束后仍可作答的毫秒数 */
    private long endAnswerTime;
    /** 考试时长（秒） */
    private int duration;
    private int status;
    private int subType;
    private int enrollType;
    private int questionCount;
    /**
     * Scores are floats, so a passing score of 60.5 keeps its fraction; nothing here checks
     * passingScore against totalScore.
     */
    private float totalScore;
    private float passingScore;
    /**
     * A boxed Integer, so an absent value stays null instead of 0; callers must check for null
     * before unboxing.
     */
    private Integer examChance;
    private String sessionId;
    private boolean analysisAllowed;
    private boolean historyAble;
    private boolean offlineExam;
    private boolean rankingAble;
    private boolean uploadAllowed;
    /** 结束后仍可作答（挑战） */
    private boolean answerAfterExamEnd;
    /** 4: QTI 试卷 */
    private int paperLocation;
    private ExamShareInfo examShareInfo;
    /**
     * Both fields have the same type; only userExamData can be replaced through a setter, while
     * maxUserExamData is read-only.
     */
    private UserExamData userExamData;
    private UserExamData maxUserExamData;
    private EnrollInfo userEnrollInfo;

    public String getExamId() {
        return examId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getEndAnswerTime() {
        return endAnswerTime;
    }

    public boolean isAnswerAfterExamEnd() {
        return answerAfterExamEnd;
    }

    public int getPaperLocation() {
        return paperLocation;
    }

    public int getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }

    public int getSubType() {
        return subType;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getPassingScore() {
        return passingScore;
    }

    public Integer getExamChance() {
        return examChance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isAnalysisAllowed() {
        return analysisAllowed;
    }

    public boolean isHistoryAble() {
        return historyAble;
    }

    public boolean isOfflineExam() {
        return offlineExam;
    }

    public boolean isRankingAble() {
        return rankingAble;
    }

    public boolean isUploadAllowed() {
        return uploadAllowed;
    }

    public ExamShareInfo getExamShareInfo() {
        return examShareInfo;
    }

    public UserExamData getUserExamData() {
        return userExamData;
    }

    public void setUserExamData(UserExamData userExamData) {
        this.userExamData = userExamData;
    }

    public UserExamData getMaxUserExamData() {
        return maxUserExamData;
    }

    public EnrollInfo getUserEnrollInfo() {
        return userEnrollInfo;
    }

    public void setUserEnrollInfo(EnrollInfo userEnrollInfo) {
        this.userEnrollInfo = userEnrollInfo;
    }

    /**
     * 分享信息
     */
    public static class ExamShareInfo implements Serializable {
        private String webUrl;

        public String getWebUrl() {
            return webUrl;
        }
    }
}
