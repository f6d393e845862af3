/*
 * Rebuilds the problem context's answers from stored data before a paper is shown. For answering
 * and brush sessions it combines the local database answers with the server's, optionally rejects
 * conflicts, and writes both into the context in an order that decides which one wins. It then
 * attaches the local marks and emits the start position. For analysis it writes the server's
 * analysed answers with their results and scores, and the remaining helpers convert AnswerInfo
 * rows into Answer objects and give restored answers their quiz types.
 */
package com.nd.ele.android.measure.problem.manager;

import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Turns the answers kept locally and on the server into the answers of the problem context, and
 * finds where answering starts (the twin of QtiAnswerResponseTransformManager).
 */
public class ExamAnswerTransformManager {

    /**
     * A continued, reviewed or brush session: the server's answers and the local ones not sent yet
     * (a differing pair with no chosen source, answerObtainType 0, throws AnswerConflictException;
     * 1 keeps the local answer, 2 the server's), then the local marks; emits the start position.
     */
    public static Observable<Integer> getResponseUserAnswerAndStartPosition(final ProblemContext context, final MeasureProblemConfig config,
                                                                            final int answerObtainType) {
        // Both lists are subscribed together and combined once each has emitted; an error from
        // either, or the conflict exception, ends the stream.
        return Observable.zip(
                ExamDataLayerHelper.INSTANCE.getProblemService().getDbAnswerInfoList(config.getExamId(), config.getSessionId()),
                ExamDataLayerHelper.INSTANCE.getProblemService().getRemoteAnswerInfoList(config.getExamId(), config.getSessionId(),
                        ExamPaperManager.getQuizIds()),
                new Func2<List<AnswerInfo>, List<AnswerInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<AnswerInfo> localAnswers, List<AnswerInfo> remoteAnswers) {
                        Map<String, String> remote = toContentById(remoteAnswers);
                        // The conflict test runs only for type 0 and compares content strings. For
                        // example, local A against remote B throws, while a question the server
                        // has no row for never conflicts.
                        if (answerObtainType == 0 && localAnswers != null) {
                            for (AnswerInfo local : localAnswers) {
                                String remoteContent = remote.get(local.getQuestionId());
                                if (remoteContent != null && !remoteContent.equals(toContent(local))) {
                                    throw new AnswerConflictException("local and remote answers differ");
                                }
                            }
                        }
                        // The writing order decides the winner, since a later write replaces the
                        // earlier one at the same index. For type 2 the local answers go first and
                        // the server's overwrite them; for any other type the server's go first
                        // and the local answers overwrite them.
                        if (answerObtainType == 2) {
                            putAnswers(context, localAnswers, false);
                        }
                        putAnswers(context, remoteAnswers, true);
                        if (answerObtainType != 2) {
                            putAnswers(context, localAnswers, false);
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<AnswerMarkInfo>>>() {
                    @Override
                    public Observable<List<AnswerMarkInfo>> call(Boolean aBoolean) {
                        return ExamDataLayerHelper.INSTANCE.getProblemService().getLocalUserMark(config.getExamId(), config.getSessionId());
                    }
                })
                .map(new Func1<List<AnswerMarkInfo>, Integer>() {
                    @Override
                    public Integer call(List<AnswerMarkInfo> marks) {
                        if (marks != null) {
                            for (AnswerMarkInfo mark : marks) {
                                // Each mark is attached under the expand key USER_ANSWER_MARK to
                                // the answer at its question index, and the answer is created if
                                // it is missing.
                                Answer answer = context.getUserAnswerIfNullCreate(mark.getQuestionIndex());
                                if (answer != null) {
                                    answer.putSerialExpand("USER_ANSWER_MARK", mark.getMark());
                                }
                            }
                        }
                        return getQuizStartPosition(context, config);
                    }
                });
    }

    /**
     * Analysis: the user's answers with the server's marking of each question; starts at the first.
     */
    public static Observable<Integer> getAnalyseUserAnswerAndStartPosition(final ProblemContext context, MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .getAnalyseDetailList(config.getExamId(), config.getSessionId(), ExamPaperManager.getQuizIds())
                .map(new Func1<List<AnalyseDetail>, Integer>() {
                    @Override
                    public Integer call(List<AnalyseDetail> analyseDetails) {
                        if (analyseDetails != null) {
                            for (AnalyseDetail detail : analyseDetails) {
                                // A row with no answer still gets an empty Answer, so its result
                                // and score can be shown.
                                Answer answer = detail.getAnswer() == null ? new Answer(null) : toAnswer(detail.getAnswer());
                                answer.setResult(ExamCodeTable.transformAnswerResult(detail.getQuestionAnswerStatus()));
                                answer.setScore((float) detail.getUserScore());
                                // Marked submitted, so analysed answers are never picked up by the
                                // remote save path, which skips submitted answers.
                                answer.setSubmitted(true);
                                context.updateAnswerByIndex(ExamPaperManager.getQuizIndexById(detail.getQuestionId()), answer);
                            }
                        }
                        // Analysis always starts at position 0.
                        return 0;
                    }
                });
    }

    /**
     * An answer restored before its quiz was loaded takes the quiz's type (and its sub-answers the
     * sub-quizzes' types).
     */
    public static void updateUserAnswerQuizType(ProblemContext context, Answer userAnswer, int quizIndex) {
        Quiz quiz = context.getQuiz(quizIndex);
        if (quiz == null) {
            return;
        }
        userAnswer.setQuizType(quiz.getQuizType());
        // Loops over the sub-answer count, and any index with a missing sub-quiz or sub-answer is
        // skipped.
        for (int i = 0; i < userAnswer.getSubAnswers().size(); i++) {
            Quiz subQuiz = quiz.getSubQuestion(i);
            if (subQuiz != null && userAnswer.getSubAnswer(i) != null) {
                userAnswer.getSubAnswer(i).setQuizType(subQuiz.getQuizType());
            }
        }
    }

    private static Map<String, String> toContentById(List<AnswerInfo> answerInfos) {
        Map<String, String> contentById = new HashMap<>();
        if (answerInfos != null) {
            for (AnswerInfo answerInfo : answerInfos) {
                // If a question id appears twice, the later row's content replaces the earlier
                // one.
                contentById.put(answerInfo.getQuestionId(), toContent(answerInfo));
            }
        }
        return contentById;
    }

    private static String toContent(AnswerInfo answerInfo) {
        // Sub-answers are compared by the string form of their list and plain answers by
        // String.valueOf, so a null answer becomes the text null on both sides.
        return answerInfo.getSubAnswers() == null ? String.valueOf(answerInfo.getAnswer()) : answerInfo.getSubAnswers().toString();
    }

    private static Answer toAnswer(AnswerInfo answerInfo) {
        Answer answer = new Answer(null);
        // Sub-answers take priority: when the list is present, the plain answer is ignored.
        if (answerInfo.getSubAnswers() != null) {
            for (String subContent : answerInfo.getSubAnswers()) {
                Answer subAnswer = new Answer(null);
                subAnswer.setContent(subContent);
                answer.addSubAnswer(subAnswer);
            }
        } else {
            answer.setContent(answerInfo.getAnswer());
        }
        answer.setCostSecond(answerInfo.getCostSecond());
        return answer;
    }

    private static void putAnswers(ProblemContext context, List<AnswerInfo> answerInfos, boolean submitted) {
        if (answerInfos == null) {
            return;
        }
        for (AnswerInfo answerInfo : answerInfos) {
            // Rows with an empty answer and no sub-answer list are skipped, so they never
            // overwrite an answer written earlier.
            if (TextUtils.isEmpty(answerInfo.getAnswer()) && answerInfo.getSubAnswers() == null) {
                continue;
            }
            Answer answer = toAnswer(answerInfo);
            answer.setSubmitted(submitted);
            // Server rows are marked submitted and not saved locally, and local rows the reverse,
            // so only the local ones can be picked up by the next remote save.
            answer.setSaveLocal(!submitted);
            context.updateAnswerByIndex(ExamPaperManager.getQuizIndexById(answerInfo.getQuestionId()), answer);
        }
    }

    /**
     * A continued session starts at its first question not answered yet; every other at the first.
     */
    private static int getQuizStartPosition(ProblemContext context, MeasureProblemConfig config) {
        if (config.getMeasureProblemType() == MeasureProblemType.CONTINUE_RESPONSE) {
            // Returns the first position whose answer is missing or not done; e.g. with positions
            // 0 and 1 done and 2 empty it returns 2. When all positions are done it falls back to
            // 0.
            for (int position = 0; position < context.getCurrentQuizCount(); position++) {
                Answer answer = context.getUserAnswer(position);
                if (answer == null || !answer.isDone()) {
                    return position;
                }
            }
        }
        return 0;
    }
}
