/*
 * Loads quiz content, and in one path also the user's saved answers with their result and score,
 * for pages of quiz ids and writes them into a ProblemContext by quiz index. Each public method
 * delegates to a private paged version. That version asks QtiPaperManager for the ids starting at
 * startPosition and calls a remote service. In doOnNext it turns every returned item into a Quiz,
 * and sometimes an Answer, stored at the index that QtiPaperManager maps the id to. In flatMap it
 * either recurses to the next page or emits whether this page returned anything. A page with no
 * ids emits true at once, and that empty page ends the recursion.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.qti.data.model.QtiCommonQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <p>
 * <b>类名</b> QtiQuizResponseManager </p>
 * <p>
 * <b>描述</b> 问题库响应数据解析器 </p>
 */

public class QtiQuizResponseManager {

    /**
     * Map key read from each raw question to find the quiz id it belongs to.
     */
    private static final String QUIZ_ID = "identifier";

    /**
     * 获取考试内容主题信息
     */
    public static Observable<Boolean> getResponseQuizzes(final ProblemContext context, final MeasureProblemConfig config, final int startPosition) {
        // Loads a single page of ten ids from startPosition with paging off. The result is true
        // when there are no ids or the service returned a non-empty list, and false when the list
        // is null or empty.
        return getResponseQuizzes(context, config, startPosition, 0, 10, false);
    }

    /**
     * 获取考试内容主题信息
     */
    private static Observable<Boolean> getResponseQuizzes(final ProblemContext context, final MeasureProblemConfig config, final int startPosition, final int pageNo, final int pageSize, final boolean getAllQuiz) {
        // startPosition picks the ids. pageNo is only used to work out the next page's start, so
        // in full-load mode the first call must start at 0 with pageNo 0.
        List<String> quizIdList = QtiPaperManager.getQuizIds(startPosition, pageSize);
        if (quizIdList == null || quizIdList.isEmpty()) {
            // The empty id page is the base case that stops the recursion in full-load mode, so
            // the chain then emits true.
            return Observable.just(true);
        }
        return ExamDataLayerHelper.INSTANCE
                .getResGatewayService()
                .getQuestions(quizIdList)
                .doOnNext(new Action1<List<Object>>() {
                    @Override
                    public void call(List<Object> questionJsonList) {
                        storeQuizContents(questionJsonList);
                    }

                    // A null list stores nothing and still goes on to the paging step.
                    public void storeQuizContents(List<Object> questionJsonList) {
                        if (questionJsonList != null) {
                            for (Object item : questionJsonList) {
                                String quizId = null;
                                if (item instanceof Map) {
                                    // String.valueOf turns a missing identifier into the text
                                    // "null", so the null check below only skips items that are
                                    // not maps.
                                    quizId = String.valueOf(((Map) item).get(QUIZ_ID));
                                }
                                if (quizId != null) {
                                    String questionJson = null;
                                    try {
                                        // The raw map is serialised back to JSON for Quiz content.
                                        // If that fails the content stays null, and the Quiz is
                                        // still stored at the index.
                                        questionJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(item);
                                    } catch (JsonProcessingException e) {
                                        e.printStackTrace();
                                    }
                                    // A fresh Quiz replaces whatever the context holds at that
                                    // index.
                                    Quiz curQuiz = new Quiz(new QtiCommonQuizType());
                                    curQuiz.setContent(questionJson);
                                    int index = QtiPaperManager.getQuizIndexById(quizId);
                                    context.updateQuizByIndex(index, curQuiz);
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<List<Object>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Object> objects) {
                        return continueQuizPaging(objects);
                    }

                    public Observable<Boolean> continueQuizPaging(List<Object> processedQuizList) {
                        if (getAllQuiz) {
                            // Example with pageSize 10: page 0 covers positions 0–9, so this call
                            // starts at 10 with pageNo 1. It continues until QtiPaperManager
                            // returns no ids.
                            return getResponseQuizzes(context, config, (pageNo + 1) * pageSize, pageNo + 1, pageSize, true);
                        }
                        // Reached only in single-page mode; it reports whether the service sent
                        // back any items.
                        return Observable.just(processedQuizList != null && !processedQuizList.isEmpty());
                    }
                });
    }

    /**
     * 获取考试内容、用户答案、考生答案对错等信息汇总
     */
    public static Observable<Boolean> getQuestionAndAnswers(final ProblemContext context, final MeasureProblemConfig config) {
        // Loads every page of 50 ids from position 0, so the emitted true means all pages were
        // walked.
        return getQuestionAndAnswers(context, config, 0, 0, 50, true);
    }

    /**
     * 获取考试内容、用户答案、考生答案对错等信息汇总
     */
    private static Observable<Boolean> getQuestionAndAnswers(final ProblemContext context, final MeasureProblemConfig config, int startPosition, final int pageNo, final int pageSize, final boolean getAllQuiz) {
        List<String> quizIdList = QtiPaperManager.getQuizIds(startPosition, pageSize);
        if (quizIdList == null || quizIdList.isEmpty()) {
            return Observable.just(true);
        }
        return ExamDataLayerHelper.INSTANCE
                .getProblemService()
                .getQuestionAndAnswersV2(config.getExamId(), config.getSessionId(), quizIdList)
                .doOnNext(new Action1<List<QtiAnalyseDetail>>() {
                    @Override
                    public void call(List<QtiAnalyseDetail> qtiAnalyseList) {
                        saveQuestionAndAnswers(qtiAnalyseList);
                    }

                    public void saveQuestionAndAnswers(List<QtiAnalyseDetail> qtiAnalyseList) {
                        if (qtiAnalyseList != null) {
                            for (QtiAnalyseDetail qtiAnalyseDetail : qtiAnalyseList) {
                                // Unlike the raw-map path, every detail is stored, whatever its
                                // id; the id is mapped to an index below.
                                String quizId = qtiAnalyseDetail.getId();
                                String questionJson = null;
                                try {
                                    questionJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(qtiAnalyseDetail.getItem());
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                                Quiz curQuiz = new Quiz(new QtiCommonQuizType());
                                curQuiz.setContent(questionJson);
                                int index = QtiPaperManager.getQuizIndexById(quizId);

                                // Details without a saved answer only update the quiz, and no
                                // Answer is written for them.
                                Object qtiAnswerObj = qtiAnalyseDetail.getQtiAnswer();
                                if (qtiAnswerObj != null) {
                                    Answer curUserAnswer = QtiAnswerResponseTransformManager.createAnswerByCommonQuizType();
                                    try {
                                        // If serialising the answer fails, the Answer is still
                                        // stored, marked submitted, but without content.
                                        String qtiAnswerJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(qtiAnswerObj);
                                        curUserAnswer.setContent(qtiAnswerJson);
                                    } catch (JsonProcessingException e) {
                                        e.printStackTrace();
                                    }
                                    // The quiz is flagged to show its result, and the answer is
                                    // marked submitted. The status code is translated to an answer
                                    // result by ExamCodeTable, and the user score is narrowed to
                                    // float.
                                    curQuiz.setShowResult(true);
                                    curUserAnswer.setSubmitted(true);
                                    curUserAnswer.setResult(ExamCodeTable.transformAnswerResult(qtiAnalyseDetail.getQuestionAnswerStatus()));
                                    curUserAnswer.setScore((float) qtiAnalyseDetail.getUserScore());
                                    curUserAnswer.setCostSecond(qtiAnalyseDetail.getCostSeconds());
                                    context.updateAnswerByIndex(index, curUserAnswer);
                                }

                                //存储题目内容要放在存储UserAnswer之后
                                context.updateQuizByIndex(index, curQuiz);
                            }
                        }
                    }
                })
                .flatMap(new Func1<List<QtiAnalyseDetail>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<QtiAnalyseDetail> qtiAnalyseList) {
                        return continueQuestionAndAnswersPaging(qtiAnalyseList);
                    }

                    public Observable<Boolean> continueQuestionAndAnswersPaging(List<QtiAnalyseDetail> qtiAnalyseList) {
                        if (getAllQuiz) {
                            // Same paging rule as in the content path: the next start is (pageNo +
                            // 1) * 50, so for example 50, then 100, until a page yields no ids.
                            return getQuestionAndAnswers(context, config, (pageNo + 1) * pageSize, pageNo + 1, pageSize, true);
                        }
                        return Observable.just(qtiAnalyseList != null && !qtiAnalyseList.isEmpty());
                    }
                });
    }
}
