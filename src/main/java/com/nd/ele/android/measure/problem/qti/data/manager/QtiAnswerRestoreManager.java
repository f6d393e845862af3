/*
 * Moves a user's answers from the in-memory problem context into a local database and then to the
 * remote server. Each answer becomes an AnswerInfo by parsing its stored JSON content and looking
 * up its question ID in the index-to-ID map cached by QtiPaperManager, so that map must be built
 * before any save. Local saves write one answer and record the result on it. Remote saves upload a
 * list, mark the matching context answers as submitted, then delete those question IDs from the
 * local database. When there is nothing to do, the methods return an Observable that just emits
 * true; the same file also stores a question's mark flag locally.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class QtiAnswerRestoreManager {

    /**
     * 存储当前答案到本地
     *
     * @param context     手机本地上下文
     * @param config      传参数据
     * @param quizPosition 答题卡索引
     * @return Observable
     */
    public static Observable<Boolean> saveSingleAnswerToDb(final ProblemContext context, final MeasureProblemConfig config,
                                                          int quizPosition) {
        final Answer userAnswer = context.getUserAnswer(quizPosition);

        Observable<Boolean> saveResult;

        // Only an answer that exists, is not yet stored locally and is not submitted gets written.
        // Every other case emits true without touching the database, so repeating the call after a
        // successful save does no work.
        if (userAnswer != null && !userAnswer.isSaveLocal() && !userAnswer.isSubmitted()) {

            int quizIndex = context.getQuizIndexByPosition(quizPosition);
            AnswerInfo answerInfo = restoreAnswerInfo(userAnswer, quizIndex);

            if (answerInfo != null) {
                answerInfo.setExamId(config.getExamId());
                answerInfo.setSessionId(config.getSessionId());
                // Nothing is written until the Observable is subscribed. The flag takes the
                // emitted result, so a false from the database leaves the answer eligible for the
                // next save.
                saveResult = ExamDataLayerHelper.INSTANCE.getProblemService().saveAnswerInfoToDb(answerInfo)
                        .doOnNext(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                userAnswer.setSaveLocal(aBoolean);
                            }
                        });
            } else {
                saveResult = Observable.just(true);
            }
        } else {
            saveResult = Observable.just(true);
        }
        return saveResult;
    }

    /**
     * The content string is parsed into a generic JSON object. If parsing fails, the error is
     * printed, qtiAnswer stays unset and the AnswerInfo is still returned. The question ID is null
     * when quizIndex is at or past the cached map's size, and the cost is cast to int.
     */
    public static AnswerInfo restoreAnswerInfo(@NonNull Answer userAnswer, int quizIndex) {

        AnswerInfo answerInfo = new AnswerInfo();
        try {
            Object qtiAnswer = ObjectMapperUtils.getMapperInstance().readValue(userAnswer.getContentStr(),
                    Object.class);
            answerInfo.setQtiAnswer(qtiAnswer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        answerInfo.setQuestionId(QtiPaperManager.getQuizIdByIndex(quizIndex));
        answerInfo.setCostSecond((int) userAnswer.getCostSecond());

        return answerInfo;
    }

    /**
     * Sends the whole list in one request. Only after a response does it mark answers submitted
     * and delete their local copies. The Boolean emitted comes from the delete, and a null or
     * empty list emits true with no request.
     */
    @NonNull
    public static Observable<Boolean> saveAnswerToRemote(final ProblemContext context, final MeasureProblemConfig config,
                                                         final List<AnswerInfo> userAnswerInfoList) {

        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }

        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .saveAnswerInfoListToRemoteV2(config.getExamId(), config.getSessionId(), userAnswerInfoList)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        markAnswersSubmitted(s);
                    }

                    private void markAnswersSubmitted(String s) {
                        // Each question ID is turned back into a quiz index through the cached
                        // map. getQuizIndexById throws when the map is empty or the ID is absent,
                        // and that stops the loop partway.
                        for (AnswerInfo answerInfo : userAnswerInfoList) {

                            int quizIndex = QtiPaperManager.getQuizIndexById(answerInfo.getQuestionId());
                            Answer userAnswer = context.getUserAnswerByIndex(quizIndex);
                            if (userAnswer != null) {
                                userAnswer.setSubmitted(true);
                            }
                        }
                        Ln.d("success");
                    }
                })
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        return deleteSubmittedAnswerInfo(s);
                    }

                    private Observable<Boolean> deleteSubmittedAnswerInfo(String s) {

                        // Only the uploaded question IDs, scoped by exam and session, are removed
                        // from the local database.
                        List<String> questionIds = new ArrayList<>();
                        for (AnswerInfo answerInfo : userAnswerInfoList) {
                            questionIds.add(answerInfo.getQuestionId());
                        }

                        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                .deleteDbAnswerInfo(config.getExamId(), config.getSessionId(), questionIds);
                    }
                });

    }

    /**
     * 存储答案到远程服务器
     *
     * @param context 手机本地上下文
     * @param config  传参数据
     * @return Observable
     */
    public static Observable<Boolean> saveAnswerToRemote(ProblemContext context, MeasureProblemConfig config) {

        // This covers every unsubmitted answer in the context, whether or not it was saved locally
        // first.
        List<AnswerInfo> userAnswerInfoList = getNeedSubmittedAnswerInfoList(context);

        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }
        return saveAnswerToRemote(context, config, userAnswerInfoList);

    }

    public static Observable<Boolean> saveSingleAnswerToRemote(final ProblemContext context, final MeasureProblemConfig config,
                                                               int position) {

        List<AnswerInfo> userAnswerInfoList = getSingleNeedSubmittedAnswerInfoList(context, position);

        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }

        return saveAnswerToRemote(context, config, userAnswerInfoList);

    }

    /**
     * Builds the full list, parsing each answer's JSON, just to count it.
     */
    public static int getNeedSubmittedUserAnswerSize(ProblemContext context) {

        List<AnswerInfo> userAnswerInfoList = getNeedSubmittedAnswerInfoList(context);

        return userAnswerInfoList == null ? 0 : userAnswerInfoList.size();
    }

    public static List<AnswerInfo> getNeedSubmittedAnswerInfoList(ProblemContext context) {
        List<AnswerInfo> answerInfoList = new ArrayList<>();
        SerialSparseArray<Answer> userAnswers = context.getUserAnswers();

        // The sparse array's keys are quiz indexes, and each answer is fetched again by that key.
        for (int i = 0; i < userAnswers.size(); i++) {
            int quizIndex = userAnswers.keyAt(i);
            Answer userAnswer = context.getUserAnswerByIndex(quizIndex);
            if (userAnswer == null || userAnswer.isSubmitted()) {
                continue;
            }
            AnswerInfo answerInfo = restoreAnswerInfo(userAnswer, quizIndex);
            if (answerInfo != null) {
                answerInfoList.add(answerInfo);
            }
        }
        return answerInfoList;
    }

    public static List<AnswerInfo> getSingleNeedSubmittedAnswerInfoList(ProblemContext context, int position) {
        List<AnswerInfo> answerInfoList = new ArrayList<>();

        // Position is the answer-card position; it is mapped to the quiz index for lookup and question ID.
        int quizIndex = context.getQuizIndexByPosition(position);
        Answer userAnswer = context.getUserAnswerByIndex(quizIndex);

        // Unlike the bulk list, this does not skip submitted answers, so a single upload resends
        // an answer that is already marked submitted.
        if (userAnswer == null) {
            return answerInfoList;
        }
        AnswerInfo answerInfo = restoreAnswerInfo(userAnswer, quizIndex);
        if (answerInfo != null) {
            answerInfoList.add(answerInfo);
        }
        return answerInfoList;
    }

    /**
     * The position is stored as the question index exactly as given, with no mapping to a quiz
     * index. The record is keyed with the current user, exam and session.
     */
    public static Observable<Boolean> saveLocalMarksInfo(MeasureProblemConfig config, boolean isMark, int position) {
        AnswerMarkInfo answerMarkInfo = new AnswerMarkInfo();
        answerMarkInfo.setUserId(UcManager.getUserId());
        answerMarkInfo.setExamId(config.getExamId());
        answerMarkInfo.setSessionId(config.getSessionId());
        answerMarkInfo.setQuestionIndex(position);
        answerMarkInfo.setMark(isMark);
        return ExamDataLayerHelper.INSTANCE.getProblemService().saveLocalUserMark(answerMarkInfo);
    }

}
