/*
 * Loads the marked answers of a QTI session from the server and writes them into the
 * ProblemContext. getAnalyseUserAnswer asks for them page by page through QtiPaperManager's id
 * list, and getSingleQuestionAndAnswer asks for one position. Both hand each detail to putAnswer,
 * which finds the quiz index from the question id, fills or creates the answer and stores it back
 * in the context.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns the server's analysis (the user's answer with its marked status) into the answers of the
 * problem context.
 */
public class QtiAnswerAnalyseTransformManager {

    /**
     * The analysis of every question, in pages of MAX_QUIZ_PAGE_SIZE.
     */
    public static Observable<Boolean> getAnalyseUserAnswer(ProblemContext context, MeasureProblemConfig config) {
        return getAnalyseUserAnswer(context, config, 0);
    }

    /**
     * Recursive: each page's details are written before the next page is requested, so the
     * requests run one after another. The chain ends with a single true once the page at
     * startIndex comes back null or empty.
     */
    private static Observable<Boolean> getAnalyseUserAnswer(final ProblemContext context, final MeasureProblemConfig config, final int startIndex) {
        List<String> quizIds = QtiPaperManager.getQuizIds(startIndex, QtiPaperManager.MAX_QUIZ_PAGE_SIZE);
        if (quizIds == null || quizIds.isEmpty()) {
            return Observable.just(true);
        }
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .getAnalyseDetailListV2(config.getExamId(), config.getSessionId(), quizIds)
                .flatMap(new Func1<List<QtiAnalyseDetail>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<QtiAnalyseDetail> details) {
                        // A null list is treated as a page with no details, and the next page is
                        // still requested.
                        if (details != null) {
                            for (QtiAnalyseDetail detail : details) {
                                putAnswer(context, detail);
                            }
                        }
                        return getAnalyseUserAnswer(context, config, startIndex + QtiPaperManager.MAX_QUIZ_PAGE_SIZE);
                    }
                });
    }

    /**
     * The marked answer of the question at this position, after it was submitted on its own
     * (pass barrier); null when the server has no answer for it.
     */
    public static Observable<Answer> getSingleQuestionAndAnswer(final ProblemContext context, MeasureProblemConfig config, int position) {
        // The position goes through the context to get the quiz index, and the index goes through
        // QtiPaperManager to get the question id.
        String quizId = QtiPaperManager.getQuizIdByIndex(context.getQuizIndexByPosition(position));
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .getAnalyseDetailListV2(config.getExamId(), config.getSessionId(), Collections.singletonList(quizId))
                .map(new Func1<List<QtiAnalyseDetail>, Answer>() {
                    @Override
                    public Answer call(List<QtiAnalyseDetail> details) {
                        // Null comes back both for an empty list and for a detail without a QTI
                        // answer.
                        return details == null || details.isEmpty() ? null : putAnswer(context, details.get(0));
                    }
                });
    }

    private static Answer putAnswer(ProblemContext context, QtiAnalyseDetail detail) {
        if (detail.getQtiAnswer() == null) {
            return null;
        }
        int quizIndex = QtiPaperManager.getQuizIndexById(detail.getId());
        // An answer already in the context is updated in place and keeps whatever else it holds;
        // only a question with no answer gets a fresh common-type answer.
        Answer answer = context.getUserAnswerByIndex(quizIndex);
        if (answer == null) {
            answer = QtiAnswerResponseTransformManager.createAnswerByCommonQuizType();
        }
        try {
            // If serialization fails the old content stays, but result, score, time and the
            // submitted flag are still set below.
            answer.setContent(ObjectMapperUtils.getMapperInstance().writeValueAsString(detail.getQtiAnswer()));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Statuses 1, 2 and 3 pass through unchanged; any other status, such as one not marked
        // yet, becomes 0.
        answer.setResult(ExamCodeTable.transformAnswerResult(detail.getQuestionAnswerStatus()));
        answer.setScore((float) detail.getUserScore());
        answer.setCostSecond(detail.getCostSeconds());
        answer.setSubmitted(true);
        context.updateAnswerByIndex(quizIndex, answer);
        return answer;
    }
}
