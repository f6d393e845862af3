package com.nd.ele.android.measure.problem.view.card;

import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.List;

/**
 * One tab of the answer card (all, done, undone, marked): its name and its groups of quizzes.
 */
public class ExamCardTabInfo {
    private String mTabName;
    private List<AnswerCardInfo> mAnswerCardInfoList;

    public ExamCardTabInfo(String tabName, List<AnswerCardInfo> answerCardInfoList) {
        mTabName = tabName;
        mAnswerCardInfoList = answerCardInfoList;
    }

    public String getTabName() {
        return mTabName;
    }

    public List<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }
}
