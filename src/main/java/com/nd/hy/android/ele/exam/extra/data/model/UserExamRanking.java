/*
 * Holds one row of an exam ranking: the user's id, name and photo URL, the rank, the score, the
 * best score and the time used. All fields are read-only and stay unset until the row is filled
 * from a response.
 */
package com.nd.hy.android.ele.exam.extra.data.model;

/**
 * 用户在考试排行榜中的一行
 */
public class UserExamRanking {

    private String userId;
    private String userName;
    private String photoUrl;
    private int ranking;
    private float score;
    private float bestScore;
    /** 用时（秒） */
    private long costTimes;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getRanking() {
        return ranking;
    }

    public float getScore() {
        return score;
    }

    public float getBestScore() {
        return bestScore;
    }

    public long getCostTimes() {
        return costTimes;
    }
}
