/*
 * Holds one page of an exam ranking: a count and the rows, the rows being read from the JSON key
 * items.
 */
package com.nd.hy.android.ele.exam.extra.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 排行榜的一页
 */
public class ExamRankingPageResult {

    private int count;

    @JsonProperty("items")
    private List<UserExamRanking> userExamRankingList;

    public int getCount() {
        return count;
    }

    public List<UserExamRanking> getUserExamRankingList() {
        return userExamRankingList;
    }
}
