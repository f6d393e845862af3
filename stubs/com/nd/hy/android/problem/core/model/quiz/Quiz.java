// Stand-in for the problem engine library (not served): one quiz: its type, content and extra values.
package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;
import java.util.HashMap;

public class Quiz implements Serializable {
    private final QuizType mQuizType;
    private String mContent;
    private boolean mShowResult;
    private final HashMap<String, Serializable> mSerialExpand = new HashMap<>();

    public Quiz(QuizType quizType) {
        mQuizType = quizType;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public boolean isShowResult() {
        return mShowResult;
    }

    public void setShowResult(boolean showResult) {
        mShowResult = showResult;
    }

    public void putSerialExpand(String key, Serializable value) {
        mSerialExpand.put(key, value);
    }

    public Serializable getSerialExpand(String key) {
        return mSerialExpand.get(key);
    }
}
