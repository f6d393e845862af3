/*
 * Loads a video exercise's questions and registers them with the problem context and the exam
 * cache. With isFormCmp set, the questions come from a JSON file in app storage, filtered and
 * ordered by the configured id list. Otherwise they come from the configured MeasureVideoApi.
 * Either way the list gets the same handling. The question at position i becomes quiz i, its id is
 * cached under i, and i joins a single answer card. The context's total quiz count is then set to
 * the list size. The returned Observable emits true whenever a list arrives, even an empty one.
 */
package com.nd.ele.android.measure.problem.video.manager;

import android.content.Context;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.ele.android.measure.problem.video.api.MeasureVideoApi;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.ele.android.measure.problem.video.helper.VideoDataLayerHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class VideoQuizManager {

    /**
     * Declared to throw because the local path can fail before any Observable exists, when the id
     * list is null or empty.
     */
    public static Observable<Boolean> getVideoQuizList(final ProblemContext context, MeasureProblemConfig config) throws EleExamException {
        Observable<Boolean> observable;

        if (config.isFormCmp()) {
            observable = getVideoQuizListByCmp(context, config);
        } else {
            observable = getVideoQuizListByApi(context, config);
        }

        return observable;
    }

    public static Observable<Boolean> getVideoQuizListByCmp(final ProblemContext context, MeasureProblemConfig config) throws EleExamException {
        return getQuestionList(config.getVideoProblemConfig())
                .doOnNext(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questionList) {
                        handleQuestions(questionList);
                    }

                    // Runs as a side effect before map. Positions are 0-based: three questions
                    // give quizzes 0, 1 and 2, one answer card holding those indexes, and a total
                    // count of 3. A null or empty list only logs and leaves the context and cache
                    // untouched.
                    public void handleQuestions(List<Question> questionList) {
                        if (questionList != null && !questionList.isEmpty()) {
                            AnswerCardInfo answerCardInfo = new AnswerCardInfo();
                            for (int i = 0; i < questionList.size(); i++) {
                                com.nd.hy.android.ele.exam.data.model.Question question =
                                        questionList.get(i);
                                ExamQuizManager.updateQuiz(context, i, question);
                                ExamCacheManager.getInstance().putQuizId(i, question.getQuestionId());
                                answerCardInfo.addQuizIndexes(i);
                            }
                            ExamCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
                            context.setTotalQuizCount(questionList.size());
                        } else {
                            Ln.e("analyseInfoList is empty!");
                        }
                    }
                })
                .map(new Func1<List<Question>, Boolean>() {
                    @Override
                    public Boolean call(List<Question> questionList) {
                        return hasQuestions(questionList);
                    }

                    // Only null counts as failure, so an empty list still maps to true.
                    public Boolean hasQuestions(List<Question> questionList) {
                        return questionList != null;
                    }
                });
    }

    /**
     * Same handling as the local path, but the list comes from the API resolved for this config,
     * and nothing is thrown before subscription.
     */
    public static Observable<Boolean> getVideoQuizListByApi(final ProblemContext context, MeasureProblemConfig config) {
        MeasureVideoApi measureVideoApi = VideoDataLayerHelper.getInstance().getMeasureVideoApi(config);
        return measureVideoApi.getQuestionList(config.getVideoProblemConfig())
                .doOnNext(new Action1<List<Question>>() {
                    @Override
                    public void call(List<Question> questionList) {
                        handleQuestions(questionList);
                    }

                    public void handleQuestions(List<Question> questionList) {
                        if (questionList != null && !questionList.isEmpty()) {
                            AnswerCardInfo answerCardInfo = new AnswerCardInfo();
                            for (int i = 0; i < questionList.size(); i++) {
                                com.nd.hy.android.ele.exam.data.model.Question question =
                                        questionList.get(i);
                                ExamQuizManager.updateQuiz(context, i, question);
                                ExamCacheManager.getInstance().putQuizId(i, question.getQuestionId());
                                answerCardInfo.addQuizIndexes(i);
                            }
                            ExamCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
                            context.setTotalQuizCount(questionList.size());
                        } else {
                            Ln.e("analyseInfoList is empty!");
                        }
                    }
                })
                .map(new Func1<List<Question>, Boolean>() {
                    @Override
                    public Boolean call(List<Question> questionList) {
                        return hasQuestions(questionList);
                    }

                    public Boolean hasQuestions(List<Question> questionList) {
                        return questionList != null;
                    }
                });
    }


    /**
     * The id list is checked eagerly, at call time. Reading and parsing the file is deferred to
     * subscription, so each subscriber reads the file again.
     */
    private static Observable<List<Question>> getQuestionList(
            final VideoProblemConfig videoProblemConfig) throws EleExamException {
        final List<String> quizIds = videoProblemConfig.getQuestionIdList();

        if (quizIds == null || quizIds.isEmpty()) {
            throw new EleExamException(
                    AppContextUtil.getString(R.string.hyee_get_quiz_fail));
        }

        return Observable.defer(new Func0<Observable<List<Question>>>() {
            @Override
            public Observable<List<Question>> call() {
                String quizJson = readFile(AppContextUtil.getContext(), videoProblemConfig.getQuestionFilePath());

                try {
                    List<Question> questions = ObjectMapperUtils.getMapperInstance().readValue(
                            quizJson,
                            ObjectMapperUtils.constructParametricType(ArrayList.class, Question.class));
                    if (questions == null) {
                        throw new EleExamException(
                                AppContextUtil.getString(R.string.hyee_get_quiz_fail));
                    }

                    // Keep the questions in the order of the requested ids
                    List<Question> newQuestions = new ArrayList<>();
                    // For each requested id in order, every parsed question with that id is
                    // appended. With ids [b, a] and file questions [a, b, c], the result is [b,
                    // a]: c is dropped, and an id found nowhere is simply skipped. A repeated id,
                    // or two questions sharing one id, adds repeated entries.
                    for (String quizId : quizIds) {
                        for (Question question : questions) {
                            if (quizId.equals(question.getQuestionId())) {
                                newQuestions.add(question);
                            }
                        }
                    }

                    // A file that parses but matches none of the ids fails the same way as a parse
                    // error.
                    if (newQuestions.isEmpty()) {
                        throw new EleExamException(
                                AppContextUtil.getString(R.string.hyee_get_quiz_fail));
                    }

                    return Observable.just(newQuestions);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new EleExamException(
                            AppContextUtil.getString(R.string.hyee_get_quiz_fail));
                }
            }
        });
    }

    /**
     * Opens the name inside the app's private files directory through openFileInput. It returns
     * null after printing the trace when the file is missing or reading fails. The finally block
     * hands the stream to silentlyClose on every path, including null when opening failed.
     */
    public static String readFile(Context context, String fileName) {
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(fileName);
            return IOUtils.readToString(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(inputStream);
        }
        return null;
    }
}
