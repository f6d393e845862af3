/*
 * Sends a video exercise's pending answers to a destination chosen by the config, then marks them
 * submitted in the problem context. When isFormCmp is set, the answers are serialized to JSON and
 * broadcast as an app event. Otherwise they go through the configured MeasureVideoApi. Both paths
 * start from the same pending-answer list and mark each answer by mapping its question id to a
 * quiz index. Both emit true at once, with no event or API call, when that list is null or empty.
 */
package com.nd.ele.android.measure.problem.video.manager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.video.api.MeasureVideoApi;
import com.nd.ele.android.measure.problem.video.helper.VideoDataLayerHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class VideoAnswerRestoreManager {

    public static Observable<Boolean> saveAnswerToRemote(
            final ProblemContext context, final MeasureProblemConfig config) {
        Observable<Boolean> observable;
        if (config.isFormCmp()) {
            observable = saveAnswerToRemoteByCmp(context, config);
        } else {
            observable = saveAnswerToRemoteByApi(context, config);
        }

        return observable;
    }

    /**
     * The event carries the JSON answers plus the config's custom data. Answers are marked
     * submitted as soon as triggerEvent returns, with no reply from the event's handler.
     */
    public static Observable<Boolean> saveAnswerToRemoteByCmp(final ProblemContext context,
            MeasureProblemConfig config) {

        final List<AnswerInfo> userAnswerInfoList = ExamAnswerRestoreManager
                .getNeedSubmittedAnswerInfoList(context);
        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }

        String userAnswerJson = null;
        try {
            userAnswerJson = ObjectMapperUtils.getMapperInstance()
                    .writeValueAsString(userAnswerInfoList);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        if (userAnswerJson == null) {
            return null;
        }

        MapScriptable param = new MapScriptable<>();
        param.put("VIDEO_EXERCISE_ANSWER", userAnswerJson);
        param.put("CUSTOM_DATA", config.getVideoProblemConfig().getCustomData());

        AppFactory.instance().triggerEvent(
                AppContextUtil.getContext(), "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", param);

        // Each answer is located by question id through its quiz index. An index with no stored
        // user answer is skipped rather than failing the loop.
        for (AnswerInfo answerInfo : userAnswerInfoList) {
            int quizIndex = ExamPaperManager.getQuizIndexById(answerInfo.getQuestionId());
            Answer userAnswer = context.getUserAnswerByIndex(quizIndex);
            if (userAnswer != null) {
                userAnswer.setSubmitted(true);
            }
        }

        return Observable.just(true);
    }

    public static Observable<Boolean> saveAnswerToRemoteByApi(final ProblemContext context,
            MeasureProblemConfig config) {
        final List<AnswerInfo> userAnswerInfoList = ExamAnswerRestoreManager
                .getNeedSubmittedAnswerInfoList(context);

        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
            return Observable.just(true);
        }

        // Marking happens inside doOnNext, so nothing changes until the returned Observable is
        // subscribed and the save emits.
        MeasureVideoApi measureVideoApi = VideoDataLayerHelper.getInstance()
                .getMeasureVideoApi(config);
        return measureVideoApi
                .saveAnswer(config.getVideoProblemConfig(), userAnswerInfoList).doOnNext(
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isOk) {
                                // A false or null result leaves every answer unmarked.
                                if (!Boolean.TRUE.equals(isOk)) {
                                    return;
                                }
                                for (AnswerInfo answerInfo : userAnswerInfoList) {
                                    int quizIndex = ExamPaperManager
                                            .getQuizIndexById(answerInfo.getQuestionId());
                                    Answer userAnswer = context.getUserAnswerByIndex(quizIndex);
                                    if (userAnswer != null) {
                                        userAnswer.setSubmitted(true);
                                    }
                                }
                            }
                        });
    }

    /**
     * The context is not used; this clears the locally stored marks for the config's exam id
     * through the shared problem service.
     */
    public static Observable<Boolean> clearLocalUserMark(final ProblemContext context,
            MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .clearLocalUserMark(config.getExamId());
    }

}
