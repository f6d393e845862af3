/*
 * Fetches analysis details for a page of questions and installs each one as a Quiz in the problem
 * context. A page's question IDs come from QtiPaperManager.getQuizIds, so the cached index map
 * must already exist. Each returned item is written back to JSON as the quiz content and placed at
 * the index found from its ID. A recursive path can load every page, but the one public entry
 * passes false and loads a single page.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.model.QtiCommonQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QtiQuizAnalyseManager {

    /**
     * startPosition is an index into the cached map, and up to QUIZ_PAGE_SIZE (10) IDs are
     * requested from there. The result is true when the response list is non-empty and false when
     * it is null or empty. If no IDs remain, it emits true without a request.
     */
    public static Observable<Boolean> getAnalyseQuizzes(final ProblemContext context, final MeasureProblemConfig config, final int startPosition) {
        return getAnalyseDetailList(context, config, startPosition, 0, QtiPaperManager.QUIZ_PAGE_SIZE, false);
    }

    private static Observable<Boolean> getAnalyseDetailList(final ProblemContext context, final MeasureProblemConfig config,
                                                            final int startPosition, final int pageNo, final int pageSize, final boolean getAllQuiz) {

        // A null map or a start past the end yields no IDs, and the Observable just emits true.
        List<String> quizIds = QtiPaperManager.getQuizIds(startPosition, pageSize);
        return quizIds == null || quizIds.isEmpty() ? Observable.just(true) :
                ExamDataLayerHelper.INSTANCE.getProblemService()
                        .getAnalyseDetailListV2(config.getExamId(), config.getSessionId(), quizIds)
                        .doOnNext(new Action1<List<QtiAnalyseDetail>>() {
                            @Override
                            public void call(List<QtiAnalyseDetail> qtiAnalyseDetails) {
                                applyAnalyseDetails(qtiAnalyseDetails);
                            }

                            private void applyAnalyseDetails(List<QtiAnalyseDetail> qtiAnalyseDetails) {
                                if (qtiAnalyseDetails == null) {
                                    return;
                                }

                                for (QtiAnalyseDetail qtiAnalyseDetail : qtiAnalyseDetails) {
                                    String quizId = qtiAnalyseDetail.getId();
                                    String questionJson = null;

                                    try {
                                        // If serialization fails, questionJson stays null and the
                                        // quiz is still installed with null content.
                                        questionJson = ObjectMapperUtils.getMapperInstance().
                                                writeValueAsString(qtiAnalyseDetail.getItem());
                                    } catch (JsonProcessingException e) {
                                        e.printStackTrace();
                                    }

                                    Quiz quiz = new Quiz(new QtiCommonQuizType());
                                    quiz.setContent(questionJson);

                                    // An ID missing from the cached map throws here, which skips
                                    // the remaining details and turns the stream into an error.
                                    int quizIndex = QtiPaperManager.getQuizIndexById(quizId);
                                    context.updateQuizByIndex(quizIndex, quiz);
                                }
                            }
                        })
                        .flatMap(new Func1<List<QtiAnalyseDetail>, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(List<QtiAnalyseDetail> qtiAnalyseDetails) {
                                return loadNextAnalysePage(qtiAnalyseDetails);
                            }

                            public Observable<Boolean> loadNextAnalysePage(List<QtiAnalyseDetail> qtiAnalyseDetails) {

                                // With getAllQuiz set, the next start is (pageNo + 1) * pageSize
                                // and does not depend on startPosition. For example, pageSize 10
                                // and pageNo 0 give start 10 and page 1. The recursion ends when
                                // getQuizIds returns empty, which emits true.
                                return getAllQuiz ?
                                        getAnalyseDetailList(context, config, (pageNo + 1) * pageSize, pageNo + 1, pageSize, true) :
                                        Observable.just(qtiAnalyseDetails != null && !qtiAnalyseDetails.isEmpty());
                            }

                        });
    }

}
