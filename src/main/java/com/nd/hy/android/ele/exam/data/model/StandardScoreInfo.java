/*
 * Pairs a sub-question index with its standard score; both are read-only.
 */
package com.nd.hy.android.ele.exam.data.model;

/**
 * 子题的标准分
 */
public class StandardScoreInfo {

    private int index;
    private float score;

    public int getIndex() {
        return index;
    }

    public float getScore() {
        return score;
    }
}
