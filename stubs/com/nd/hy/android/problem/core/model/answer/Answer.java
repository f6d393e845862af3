// Stand-in for the problem engine library (not served): the user's answer to one quiz.
package com.nd.hy.android.problem.core.model.answer;

import android.text.TextUtils;

import com.nd.hy.android.problem.core.model.quiz.QuizType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Answer implements Serializable {
    private QuizType mQuizType;
    private String mContent;
    /** 0 not judged, 1 right, 2 wrong, 3 partly right */
    private int mResult;
    private float mScore;
    private long mCostSecond;
    private boolean mSubmitted;
    private boolean mSaveLocal;
    private final List<Answer> mSubAnswers = new ArrayList<>();
    private final HashMap<String, Serializable> mSerialExpand = new HashMap<>();

    public Answer(QuizType quizType) {
        mQuizType = quizType;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public void setQuizType(QuizType quizType) {
        mQuizType = quizType;
    }

    public String getContentStr() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /** The content without surrounding blanks ("" for none). */
    public String getContentTrimStr() {
        return mContent == null ? "" : mContent.trim();
    }

    /** A group answer is done when one of its sub-answers is. */
    public boolean isDone() {
        for (Answer subAnswer : mSubAnswers) {
            if (subAnswer != null && subAnswer.isDone()) {
                return true;
            }
        }
        return !TextUtils.isEmpty(mContent);
    }

    public void addSubAnswer(Answer subAnswer) {
        mSubAnswers.add(subAnswer);
    }

    public Answer getSubAnswer(int subPosition) {
        return subPosition >= 0 && subPosition < mSubAnswers.size() ? mSubAnswers.get(subPosition) : null;
    }

    public List<Answer> getSubAnswers() {
        return mSubAnswers;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        mResult = result;
    }

    public boolean isRight() {
        return mResult == 1;
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public long getCostSecond() {
        return mCostSecond;
    }

    public void setCostSecond(long costSecond) {
        mCostSecond = costSecond;
    }

    public boolean isSubmitted() {
        return mSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        mSubmitted = submitted;
    }

    public boolean isSaveLocal() {
        return mSaveLocal;
    }

    public void setSaveLocal(boolean saveLocal) {
        mSaveLocal = saveLocal;
    }

    /** A changed answer has to be saved and submitted again. */
    public void updateDataChange() {
        mSaveLocal = false;
        mSubmitted = false;
    }

    public void putSerialExpand(String key, Serializable value) {
        mSerialExpand.put(key, value);
    }

    public Serializable getSerialExpand(String key) {
        return mSerialExpand.get(key);
    }
}
