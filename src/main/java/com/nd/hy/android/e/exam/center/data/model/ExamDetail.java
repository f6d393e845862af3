/*
 * Serializable holder for one exam's details and the current user's exam data, with read-only
 * getters. Its fields are filled by deserialization, not by any code here.
 */
package com.nd.hy.android.e.exam.center.data.model;

import java.io.Serializable;

/**
 * 考试详情（含当前用户的考试状态）
 */
public class ExamDetail implements Serializable {

    private String examId;
    private String name;
    private String description;
    /**
     * Begin and end times are kept as the raw server strings. DateUtil.format can turn strings of
     * this shape into Dates.
     */
    private String beginTime;
    private String endTime;
    /** 考试结束后可挑战的时长（秒） */
    private long endAnswerTime;
    /** 时长（秒），0 不限时 */
    private int duration;
    private int status;
    private int questionCount;
    private float passingScore;
    /**
     * This is an Integer rather than an int, so a missing value stays null and can be told apart
     * from 0.
     */
    private Integer examChance;
    private String sessionId;
    private int paperLocation;
    private boolean analysisAllowed;
    private boolean rankingAble;
    private boolean answerAfterExamEnd;
    private ExamShareInfo examShareInfo;
    private UserExamData userExamData;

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

    public int getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }

    public int getQuestionCount() {
        return questionCount;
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

    public int getPaperLocation() {
        return paperLocation;
    }

    public boolean isAnalysisAllowed() {
        return analysisAllowed;
    }

    public boolean isRankingAble() {
        return rankingAble;
    }

    public boolean isAnswerAfterExamEnd() {
        return answerAfterExamEnd;
    }

    public ExamShareInfo getExamShareInfo() {
        return examShareInfo;
    }

    public UserExamData getUserExamData() {
        return userExamData;
    }

    /**
     * Java serialization of ExamDetail needs the type of every non-transient field to be
     * Serializable, so this nested type implements it too. A field type that did not would make
     * serializing ExamDetail throw NotSerializableException.
     */
    public static class ExamShareInfo implements Serializable {
        private String webUrl;

        public String getWebUrl() {
            return webUrl;
        }
    }
}
