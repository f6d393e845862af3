/*
 * Converts problem-context answers into AnswerInfo rows and moves them through the exam service.
 * Single answers go to the local database one at a time. All done, unsent answers go to the
 * server, after which they are marked submitted and their local rows deleted. restoreAnswerInfo is
 * the conversion both paths share. Each method returns an Observable, and when there is nothing to
 * do it short-circuits to Observable.just(true) without a service call.
 */
package com.nd.ele.android.measure.problem.manager;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Keeps the answers of an e-learning paper: locally as each quiz is done, and on the server (v1
 * answers) by time, on exit and before submit (the twin of QtiAnswerRestoreManager).
 */
public class ExamAnswerRestoreManager {

    /**
     * Saves the answer at this position locally unless it is saved or submitted already.
     */
    public static Observable<Boolean> saveSingleAnswerToDb(final ProblemContext context, final MeasureProblemConfig config,
                                                          int quizPosition) {
        final Answer userAnswer = context.getUserAnswer(quizPosition);
        // Null, already saved or submitted answers emit true at once, so repeated calls for the
        // same position do no writes.
        if (userAnswer == null || userAnswer.isSaveLocal() || userAnswer.isSubmitted()) {
            return Observable.just(true);
        }
        // The position is mapped to the quiz index that restoreAnswerInfo uses to find the
        // question id.
        AnswerInfo answerInfo = restoreAnswerInfo(userAnswer, context.getQuizIndexByPosition(quizPosition));
        answerInfo.setExamId(config.getExamId());
        answerInfo.setSessionId(config.getSessionId());
        return ExamDataLayerHelper.INSTANCE.getProblemService().saveAnswerInfoToDb(answerInfo)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The flag follows the service's result, so a false leaves the answer
                        // eligible for a later save.
                        userAnswer.setSaveLocal(aBoolean);
                    }
                });
    }

    /**
     * A group's answer goes as its sub-answers, any other as its content.
     */
    public static AnswerInfo restoreAnswerInfo(@NonNull Answer userAnswer, int quizIndex) {
        AnswerInfo answerInfo = new AnswerInfo();
        // An answer without sub-answers is stored as its content string. A group keeps one entry
        // per sub-answer, null ones included, so the entries stay aligned with the sub-question
        // order.
        if (userAnswer.getSubAnswers().isEmpty()) {
            answerInfo.setAnswer(userAnswer.getContentStr());
        } else {
            List<String> subAnswers = new ArrayList<>();
            for (Answer subAnswer : userAnswer.getSubAnswers()) {
                subAnswers.add(subAnswer == null ? null : subAnswer.getContentStr());
            }
            answerInfo.setSubAnswers(subAnswers);
        }
        answerInfo.setQuestionId(ExamPaperManager.getQuizIdByIndex(quizIndex));
        answerInfo.setCostSecond((int) userAnswer.getCostSecond());
        return answerInfo;
    }

    public static List<AnswerInfo> getNeedSubmittedAnswerInfoList(ProblemContext context) {
        List<AnswerInfo> answerInfoList = new ArrayList<>();
        SerialSparseArray<Answer> userAnswers = context.getUserAnswers();
        for (int i = 0; i < userAnswers.size(); i++) {
            // The keys of the sparse array are quiz indexes, not positions, which is what
            // restoreAnswerInfo expects.
            int quizIndex = userAnswers.keyAt(i);
            Answer userAnswer = userAnswers.valueAt(i);
            // Only answers that are done and not yet submitted are sent.
            if (userAnswer != null && !userAnswer.isSubmitted() && userAnswer.isDone()) {
                answerInfoList.add(restoreAnswerInfo(userAnswer, quizIndex));
            }
        }
        return answerInfoList;
    }

    /**
     * Sends the answers not submitted yet, marks them submitted and drops their local rows.
     */
    public static Observable<Boolean> saveAnswerToRemote(final ProblemContext context, final MeasureProblemConfig config) {
        // The list is built once and reused in the callback, so exactly the answers that were sent
        // are marked submitted and deleted locally.
        final List<AnswerInfo> userAnswerInfoList = getNeedSubmittedAnswerInfoList(context);
        if (userAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .saveAnswerInfoListToRemote(config.getExamId(), config.getSessionId(), userAnswerInfoList)
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        List<String> questionIds = new ArrayList<>();
                        for (AnswerInfo answerInfo : userAnswerInfoList) {
                            // Each sent answer is found again by mapping its question id back to a
                            // quiz index.
                            Answer userAnswer = context.getUserAnswerByIndex(ExamPaperManager.getQuizIndexById(answerInfo.getQuestionId()));
                            if (userAnswer != null) {
                                userAnswer.setSubmitted(true);
                            }
                            questionIds.add(answerInfo.getQuestionId());
                        }
                        // Local rows are deleted only after the server call emits, so a failed
                        // upload leaves them in the database and the answers unsubmitted.
                        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                .deleteDbAnswerInfo(config.getExamId(), config.getSessionId(), questionIds);
                    }
                });
    }

    /**
     * Sends the user's corrections of the marking of this exam.
     */
    public static Observable<Boolean> saveCorrectQuestionToRemote(ProblemContext context, MeasureProblemConfig config,
                                                                  List<CorrectQuestion> correctQuestionList) {
        if (correctQuestionList == null || correctQuestionList.isEmpty()) {
            return Observable.just(true);
        }
        return ExamDataLayerHelper.INSTANCE.getProblemService().correctQuestion(config.getExamId(), correctQuestionList)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // The server's response string is ignored; success maps to true, and
                        // errors pass through to the subscriber.
                        return true;
                    }
                });
    }
}
