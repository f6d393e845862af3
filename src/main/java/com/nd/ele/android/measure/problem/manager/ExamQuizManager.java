/*
 * Loads question data for exam quizzes page by page from the exam problem service and writes it
 * into the shared ProblemContext. ExamPaperManager supplies the quiz IDs for a start position and
 * maps each returned question ID back to its quiz index. updateQuiz then rebuilds a Quiz at that
 * index, with its standard answer, options and score. After a quiz is replaced, a user answer with
 * no quiz type is given one, and in the question-and-answer path it is also graded locally. Each
 * loader emits a Boolean and can chain itself to fetch every later page.
 */
package com.nd.ele.android.measure.problem.manager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.StandardScoreInfo;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExamQuizManager {

    /**
     * 作答页获取题目响应数据
     */
    public static Observable<Boolean> getResponseQuizzes(final ProblemContext context, final MeasureProblemConfig config, int startPosition) {
        // Brush mode fetches questions together with their answers, which lets answers be graded
        // on the device; other modes fetch only the questions. Both paths load a single page of 10
        // from startPosition and do not follow later pages.
        if (config.getMeasureProblemType() == MeasureProblemType.BRUSH) {
            return getQuestionAndAnswers(context, config, startPosition, 0, 10, false);
        } else {
            return getResponseQuizzes(context, config, startPosition, 0, 10, false);
        }

    }

    /**
     * 查看解析页获取题目数据
     */
    public static Observable<Boolean> getAnalyseQuizzes(final ProblemContext context, final MeasureProblemConfig config, int startPosition) {
        // Loads one page of 10 analysis details starting at startPosition, without following later
        // pages.
        return getAnalyseDetailList(context, config, startPosition, 0, 10, false);
    }

    /**
     * Emits true at once when ExamPaperManager returns no IDs for the range. Otherwise it emits
     * whether the service returned a non-empty list, or, when getAllQuiz is set, the result of the
     * recursive call for the next page. The recursion stops only when a page yields no IDs.
     */
    public static Observable<Boolean> getResponseQuizzes(final ProblemContext context, final MeasureProblemConfig config, final int startPosition, final int pageNo, final int pageSize, final boolean getAllQuiz) {

        final List<String> quizIdList = ExamPaperManager.getQuizIds(startPosition, pageSize);
        if (quizIdList == null || quizIdList.isEmpty()) {
            return Observable.just(true);
        }

        // doOnNext writes the questions into the context before flatMap decides on the next page,
        // so each page is stored before the next request is built.
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .getQuestions(config.getExamId(), config.getSessionId(), quizIdList)
                .doOnNext(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questions) {
                        updateQuizzes(questions);
                    }

                    private void updateQuizzes(List<Question> questions) {
                        if (questions != null) {
                            for (Question question : questions) {
                                // Each question's ID is mapped back to its position in the paper,
                                // and the context is indexed by that position, not by the order
                                // within this page.
                                int quizIndex = ExamPaperManager.getQuizIndexById(question.getQuestionId());
                                updateQuiz(context, quizIndex, question);
                                Answer userAnswer = context.getUserAnswerByIndex(quizIndex);
                                // Only answers still lacking a quiz type are updated, and only
                                // after the quiz at this index has been replaced.
                                if (userAnswer != null && userAnswer.getQuizType() == null) {
                                    ExamAnswerTransformManager.updateUserAnswerQuizType(context, userAnswer, quizIndex);
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<List<Question>, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(List<Question> questions) {
                        return loadNextPage(questions);
                    }

                    private Observable<Boolean> loadNextPage(List<Question> questions) {
                        // The next page starts at (pageNo + 1) * pageSize regardless of
                        // startPosition. With pageSize 10, page 0 leads to start 10 on page 1,
                        // then start 20 on page 2. The caller's startPosition therefore applies
                        // only to page 0.
                        return getAllQuiz ? getResponseQuizzes(context, config, (pageNo + 1) * pageSize, pageNo + 1, pageSize, true) : Observable.just(questions != null && !questions.isEmpty());
                    }
                });
    }

    /**
     * Uses the same paging and Boolean rules as the question loader, but fetches analysis details
     * and converts each one to a Question with DataTransform before rebuilding the quiz.
     */
    public static Observable<Boolean> getAnalyseDetailList(final ProblemContext context, final MeasureProblemConfig config, final int startPosition, final int pageNo, final int pageSize, final boolean getAllQuiz) {
        final List<String> quizIdList = ExamPaperManager.getQuizIds(startPosition, pageSize);
        if (quizIdList != null && !quizIdList.isEmpty()) {
            return ExamDataLayerHelper.INSTANCE.getProblemService()
                    .getAnalyseDetailList(config.getExamId(), config.getSessionId(), quizIdList)
                    .doOnNext(new Action1<List<AnalyseDetail>>() {
                        @Override
                        public void call(List<AnalyseDetail> analyseDetails) {
                            updateAnalyseDetails(analyseDetails);
                        }

                        private void updateAnalyseDetails(List<AnalyseDetail> analyseInfoList) {
                            if (analyseInfoList != null) {
                                for (AnalyseDetail analyseDetail : analyseInfoList) {
                                    int quizIndex = ExamPaperManager.getQuizIndexById(analyseDetail.getQuestionId());
                                    updateQuiz(context, quizIndex, DataTransform.getQuestionByAnalyseInfo(analyseDetail));
                                    Answer userAnswer = context.getUserAnswerByIndex(quizIndex);
                                    if (userAnswer != null && userAnswer.getQuizType() == null) {
                                        ExamAnswerTransformManager.updateUserAnswerQuizType(context, userAnswer, quizIndex);
                                    }
                                }
                            }
                        }
                    })
                    .flatMap(new Func1<List<AnalyseDetail>, Observable<? extends Boolean>>() {
                        @Override
                        public Observable<? extends Boolean> call(List<AnalyseDetail> analyseDetails) {
                            return loadNextPage(analyseDetails);
                        }

                        private Observable<Boolean> loadNextPage(List<AnalyseDetail> analyseDetailList) {
                            return getAllQuiz ? getAnalyseDetailList(context, config, (pageNo + 1) * pageSize, pageNo + 1, pageSize, true) : Observable.just(analyseDetailList != null && !analyseDetailList.isEmpty());
                        }
                    });
        } else {
            return Observable.just(true);
        }
    }

    /**
     * 获取在线答案
     */
    public static Observable<Boolean> getQuestionAndAnswers(final ProblemContext context, final MeasureProblemConfig config, final int startPosition, final int pageNo, final int pageSize, final boolean getAllQuiz) {
        // Follows the same paging pattern as the analysis loader, fed by the service's
        // question-and-answer call. Unlike that loader, it also grades each newly typed user
        // answer locally.
        final List<String> quizIdList = ExamPaperManager.getQuizIds(startPosition, pageSize);
        if (quizIdList != null && !quizIdList.isEmpty()) {
            return ExamDataLayerHelper.INSTANCE.getProblemService()
                    .getQuestionAndAnswers(config.getExamId(), config.getSessionId(), quizIdList)
                    .doOnNext(new Action1<List<AnalyseDetail>>() {
                        @Override
                        public void call(List<AnalyseDetail> analyseDetails) {
                            updateAnalyseDetails(analyseDetails);
                        }

                        private void updateAnalyseDetails(List<AnalyseDetail> analyseDetailList) {
                            if (analyseDetailList != null) {
                                for (AnalyseDetail analyseDetail : analyseDetailList) {
                                    int quizIndex = ExamPaperManager.getQuizIndexById(analyseDetail.getQuestionId());
                                    updateQuiz(context, quizIndex, DataTransform.getQuestionByAnalyseInfo(analyseDetail));
                                    Answer userAnswer = context.getUserAnswerByIndex(quizIndex);
                                    if (userAnswer != null && userAnswer.getQuizType() == null) {
                                        ExamAnswerTransformManager.updateUserAnswerQuizType(context, userAnswer, quizIndex);
                                        // Runs after the quiz type update because
                                        // localCorrectIsRight reads the answer's quiz type.
                                        // Answers that already had a type are not graded here.
                                        localCorrectAnswer(context, quizIndex);
                                    }
                                }
                            }
                        }
                    })
                    .flatMap(new Func1<List<AnalyseDetail>, Observable<? extends Boolean>>() {
                        @Override
                        public Observable<? extends Boolean> call(List<AnalyseDetail> analyseDetails) {
                            return loadNextPage(analyseDetails);
                        }

                        private Observable<Boolean> loadNextPage(List<AnalyseDetail> analyseDetailList) {
                            return getAllQuiz ? getQuestionAndAnswers(context, config, (pageNo + 1) * pageSize, pageNo + 1, pageSize, true) : Observable.just(analyseDetailList != null && !analyseDetailList.isEmpty());
                        }
                    });
        } else {
            return Observable.just(true);

        }
    }

    /**
     * Marks a user answer right (1) or wrong (2) by comparing it with the standard answer of the
     * quiz at quizPosition. Nothing happens if either the quiz or the answer is missing.
     */
    public static void localCorrectAnswer(ProblemContext problemContext, int quizPosition) {
        Quiz quiz = problemContext.getQuiz(quizPosition);
        Answer userAnswer = problemContext.getUserAnswer(quizPosition);
        if (userAnswer == null || quiz == null) {
            return;
        }
        // result: 1 = right, 2 = wrong
        if (quiz.isGroup()) {
            // A group counts as right only when every sub-answer is right. With 3 sub-questions
            // and 2 right, correctSubTotal is 2, not 3, so the group result is 2. A sub-question
            // whose quiz or answer is null is skipped, which also makes the group wrong.
            int correctSubTotal = 0;
            for (int subPosition = 0; subPosition < quiz.getSubQuestionCount(); subPosition++) {
                Quiz subQuiz = quiz.getSubQuestion(subPosition);
                Answer subUserAnswer = userAnswer.getSubAnswer(subPosition);
                if (subQuiz != null && subUserAnswer != null) {
                    boolean subIsRight = localCorrectIsRight(subQuiz.getStandardAnswer(), subUserAnswer);
                    if (subIsRight) {
                        correctSubTotal++;
                        subUserAnswer.setResult(1);
                    } else {
                        subUserAnswer.setResult(2);
                    }
                }
            }
            userAnswer.setResult(correctSubTotal == quiz.getSubQuestionCount() ? 1 : 2);
        } else {
            boolean isRight = localCorrectIsRight(quiz.getStandardAnswer(), userAnswer);
            userAnswer.setResult(isRight ? 1 : 2);
        }
        // In single analysis mode the quiz is also flagged to show its result.
        if (problemContext.isSingleAnalyseType()) {
            quiz.setShowResult(true);
        }
    }

    /**
     * Blank-fill and brief-answer types count as right as soon as the user has done them. Other
     * types are right only when the trimmed content strings are equal, so a null standard answer
     * gives false.
     */
    private static boolean localCorrectIsRight(Answer subStandardAnswer, Answer subUserAnswer) {
        boolean isRight = false;
        if (subUserAnswer != null) {
            if (subUserAnswer.getQuizType().getTypeKey() == QuizTypeKey.BLANK || subUserAnswer.getQuizType().getTypeKey() == QuizTypeKey.BRIEF) {
                isRight = subUserAnswer.isDone();
            } else {
                if (subStandardAnswer != null && subUserAnswer.getContentTrimStr().equals(subStandardAnswer.getContentTrimStr())) {
                    isRight = true;
                }
            }
        }
        return isRight;
    }

    /**
     * Builds a Quiz from a Question and stores it at quizIndex in the context, replacing what was
     * there. A group question takes its body and explanation from the complex fields and gets one
     * sub-quiz per sub-question. Its standard answer holds the sub-answers in the same order as
     * the sub-quizzes. Any other type uses only the first sub-question, and if that is null the
     * context receives a null quiz.
     */
    public static void updateQuiz(ProblemContext problemContext, int quizIndex, Question question) {
        Quiz quiz = null;
        QuizType quizType = ExamCodeTable.transformQuizType(question.getQuestionType());
        if (quizType != null && quizType.getTypeKey() == QuizTypeKey.GROUP) {
            quiz = new Quiz(quizType);
            quiz.setContent(question.getComplexBody());
            quiz.setExplain(question.getComplexExplain());
            Answer standardAnswer = new Answer(quizType);
            for (Question.SubQuestion subQuestion : question.getSubQuestions()) {
                Quiz subQuiz = new Quiz(ExamCodeTable.transformQuizType(subQuestion.getQuestionType()));
                transformSubQuiz(subQuiz, subQuestion);
                Answer subStandardAnswer = transformStandardAnswer(subQuiz.getQuizType(), subQuestion.getAnswer());
                subQuiz.setStandardAnswer(subStandardAnswer);
                standardAnswer.addSubAnswer(subStandardAnswer);
                quiz.addSubQuiz(subQuiz);
            }
            quiz.setStandardAnswer(standardAnswer);
        } else {
            Question.SubQuestion subQuestion = question.getSubQuestions().get(0);
            if (subQuestion != null) {
                quiz = new Quiz(ExamCodeTable.transformQuizType(subQuestion.getQuestionType()));
                transformSubQuiz(quiz, subQuestion);
                quiz.setStandardAnswer(transformStandardAnswer(quiz.getQuizType(), subQuestion.getAnswer()));
            }
        }
        problemContext.updateQuizByIndex(quizIndex, quiz);
    }

    /**
     * The raw answer string becomes the content of a standard answer typed like its quiz; no
     * parsing happens here.
     */
    private static Answer transformStandardAnswer(QuizType quizType, String answerStr) {
        Answer standardAnswer = new Answer(quizType);
        standardAnswer.setContent(answerStr);
        return standardAnswer;
    }

    /**
     * Serializes the score list to JSON with the shared Jackson mapper and returns null if
     * serialization fails.
     */
    private static String getStandardScoreJson(List<StandardScoreInfo> standardScoreInfoList) {
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(standardScoreInfoList);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies body, explanation and score (under the QUIZ_STANDARD_SCORE_VALUE expand key) onto the
     * quiz, then fills options by type. Judge quizzes get two fixed options, blank quizzes get one
     * option per blank marker in the body, and all others copy the question's options when
     * present.
     */
    private static void transformSubQuiz(Quiz quiz, Question.SubQuestion subQuestion) {
        quiz.setContent(subQuestion.getBody());
        quiz.putSerialExpand("QUIZ_STANDARD_SCORE_VALUE", subQuestion.getScore());
        quiz.setExplain(subQuestion.getExplain());
        if (quiz.getQuizType().getTypeKey() == QuizTypeKey.JUDGE) {
            quiz.addOption("\u5bf9");
            quiz.addOption("\u9519");
        } else if (quiz.getQuizType().getTypeKey() == QuizTypeKey.BLANK) {
            // Blank quizzes take their option count from the markers in the content rather than
            // from the question's option list.
            filterBlankSpaceSize(quiz, quiz.getContent(), "\u3010");
        } else {
            if (subQuestion.getOptions() != null) {
                for (String optionStr : subQuestion.getOptions()) {
                    quiz.addOption(optionStr);
                }
            }
        }
    }

    /**
     * Adds one numbered option per blank marker found in the quiz content.
     */
    private static void filterBlankSpaceSize(Quiz quiz, String quizContent, String destStr) {
        // Each call finds the first marker and adds a label built from a fixed opening string, the
        // next number (option size + 1) and a fixed closing string. It then recurses on the text
        // after that marker. A body with two markers and no prior options yields options numbered
        // 1 and 2. Empty text, or text with no marker left, ends the recursion.
        if (TextUtils.isEmpty(quizContent) || TextUtils.isEmpty(destStr)) {
            return;
        }
        if (quizContent.contains(destStr)) {
            quiz.addOption("\u3010" + (quiz.getOptionSize() + 1) + "\u3011");
            String restQuizContent = quizContent.substring(quizContent.indexOf(destStr) + destStr.length());
            filterBlankSpaceSize(quiz, restQuizContent, destStr);
        }
    }
}
