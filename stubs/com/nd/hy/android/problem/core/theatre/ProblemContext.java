// Stand-in for the problem engine library (not served): the state of one answering session: the problem type,
// the quizzes and answers by quiz index, and the positions shown (all quizzes, or in type 16 the wrong ones).
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.io.Serializable;
import java.util.List;

public class ProblemContext implements Serializable {
    /** Types below 16 answer; 1 normal, 2 barrier, 4 answer and see the result at once; 16 wrong-only analysis, 17 all. */
    private int mProblemType;
    private int mProblemStatus;
    private int mTotalQuizCount;
    private List<Integer> mErrorQuizIndexes;
    private final SerialSparseArray<Quiz> mQuizzes = new SerialSparseArray<>();
    private final SerialSparseArray<Answer> mUserAnswers = new SerialSparseArray<>();

    public int getProblemType() {
        return mProblemType;
    }

    public ProblemContext setProblemType(int problemType) {
        mProblemType = problemType;
        return this;
    }

    public int getProblemStatus() {
        return mProblemStatus;
    }

    public void setProblemStatus(int problemStatus) {
        mProblemStatus = problemStatus;
    }

    public boolean isResponseType() {
        return mProblemType < 16;
    }

    /** Whether the quiz at this position still takes answers. */
    public boolean isResponseType(int position) {
        Quiz quiz = getQuiz(position);
        return isResponseType() && (quiz == null || !quiz.isShowResult());
    }

    public boolean isNormalResponseType() {
        return mProblemType == 1;
    }

    public boolean isSingleAnalyseType() {
        return mProblemType == 4;
    }

    public int getQuizTotalCount() {
        return mTotalQuizCount;
    }

    public void setTotalQuizCount(int totalQuizCount) {
        mTotalQuizCount = totalQuizCount;
    }

    public List<Integer> getErrorQuizIndexes() {
        return mErrorQuizIndexes;
    }

    public void setErrorQuizIndexes(List<Integer> errorQuizIndexes) {
        mErrorQuizIndexes = errorQuizIndexes;
    }

    private boolean isErrorAnalyse() {
        return mProblemType == 16 && mErrorQuizIndexes != null;
    }

    public int getCurrentQuizCount() {
        return isErrorAnalyse() ? mErrorQuizIndexes.size() : mTotalQuizCount;
    }

    public int getQuizIndexByPosition(int position) {
        if (isErrorAnalyse()) {
            return position >= 0 && position < mErrorQuizIndexes.size() ? mErrorQuizIndexes.get(position) : -1;
        }
        return position;
    }

    public Quiz getQuiz(int position) {
        return mQuizzes.get(getQuizIndexByPosition(position));
    }

    public boolean isQuizReady(int position) {
        return getQuiz(position) != null;
    }

    public void updateQuizByIndex(int index, Quiz quiz) {
        mQuizzes.put(index, quiz);
    }

    public SerialSparseArray<Answer> getUserAnswers() {
        return mUserAnswers;
    }

    public Answer getUserAnswer(int position) {
        return mUserAnswers.get(getQuizIndexByPosition(position));
    }

    public Answer getUserAnswerByIndex(int index) {
        return mUserAnswers.get(index);
    }

    public Answer getUserAnswerIfNullCreate(int position) {
        Answer answer = getUserAnswer(position);
        if (answer == null && getQuizIndexByPosition(position) >= 0) {
            Quiz quiz = getQuiz(position);
            answer = new Answer(quiz == null ? null : quiz.getQuizType());
            mUserAnswers.put(getQuizIndexByPosition(position), answer);
        }
        return answer;
    }

    public void updateAnswerByIndex(int index, Answer answer) {
        mUserAnswers.put(index, answer);
    }

    public int getDoneCount() {
        int count = 0;
        for (int i = 0; i < mUserAnswers.size(); i++) {
            count += mUserAnswers.valueAt(i) != null && mUserAnswers.valueAt(i).isDone() ? 1 : 0;
        }
        return count;
    }

    public int getSubmitCount() {
        int count = 0;
        for (int i = 0; i < mUserAnswers.size(); i++) {
            count += mUserAnswers.valueAt(i) != null && mUserAnswers.valueAt(i).isSubmitted() ? 1 : 0;
        }
        return count;
    }

    public int getRightCount() {
        int count = 0;
        for (int i = 0; i < mUserAnswers.size(); i++) {
            count += mUserAnswers.valueAt(i) != null && mUserAnswers.valueAt(i).isRight() ? 1 : 0;
        }
        return count;
    }
}
