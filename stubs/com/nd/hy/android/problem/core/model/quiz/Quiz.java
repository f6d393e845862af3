// Stand-in for the problem engine library (not served): one quiz: its type, content and extra values.
package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.nd.hy.android.problem.core.model.answer.Answer;

public class Quiz implements Serializable {
    private final QuizType mQuizType;
    private String mContent;
    private boolean mShowResult;
    private String mExplain;
    private Answer mStandardAnswer;
    private final List<String> mOptions = new ArrayList<>();
    private final List<Quiz> mSubQuizzes = new ArrayList<>();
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

    public String getExplain() {
        return mExplain;
    }

    public void setExplain(String explain) {
        mExplain = explain;
    }

    public Answer getStandardAnswer() {
        return mStandardAnswer;
    }

    public void setStandardAnswer(Answer standardAnswer) {
        mStandardAnswer = standardAnswer;
    }

    public void addOption(String option) {
        mOptions.add(option);
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public int getOptionSize() {
        return mOptions.size();
    }

    /** A group quiz holds sub-quizzes. */
    public boolean isGroup() {
        return mQuizType != null && mQuizType.getTypeKey() == QuizTypeKey.GROUP;
    }

    public void addSubQuiz(Quiz subQuiz) {
        mSubQuizzes.add(subQuiz);
    }

    public int getSubQuestionCount() {
        return mSubQuizzes.size();
    }

    public Quiz getSubQuestion(int subPosition) {
        return subPosition >= 0 && subPosition < mSubQuizzes.size() ? mSubQuizzes.get(subPosition) : null;
    }
}
