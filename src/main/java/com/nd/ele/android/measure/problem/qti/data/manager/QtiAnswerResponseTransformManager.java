/*
 * Builds the context's answers for a continued or reviewed QTI session and chooses where it
 * starts. getResponseUserAnswer zips the locally saved and the server's answer lists, turns each
 * into JSON by question id, checks or resolves conflicts and writes new answers through
 * putAnswers. getResponseAnswerMarkInfo then adds the local marks, and getQuizStartPosition picks
 * the first position. Question ids become indexes through QtiPaperManager, so its id map must be
 * filled first.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.qti.data.model.QtiCommonQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Turns the answers kept locally and on the server into the answers of the problem context.
 */
public class QtiAnswerResponseTransformManager {

    /**
     * The QTI player's answer JSON holds one entry per response, each with a "state": all PASSED
     * gives 1 (right), any UNPASSED 2 (wrong), PASSED mixed with others 3 (partly right), none 0.
     */
    public static int transformResponseAnswerResult(String userAnswerJson) {
        Map<?, ?> answer;
        try {
            // JSON that cannot be read counts as not judged (0) rather than failing.
            answer = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
        } catch (IOException e) {
            return 0;
        }
        int passed = 0;
        int total = 0;
        for (Object response : answer.values()) {
            // Values that are not objects are neither counted nor checked.
            if (!(response instanceof Map)) {
                continue;
            }
            Object state = ((Map<?, ?>) response).get("state");
            if ("UNPASSED".equals(state)) {
                // A single UNPASSED decides the whole answer at once, whatever the other states
                // are.
                return 2;
            }
            passed += "PASSED".equals(state) ? 1 : 0;
            total++;
        }
        // Worked cases: PASSED, PASSED gives 2 of 2, so 1; PASSED plus a response with no state
        // gives 1 of 2, so 3; no PASSED at all gives 0.
        return passed == 0 ? 0 : passed == total ? 1 : 3;
    }

    public static Answer createAnswerByCommonQuizType() {
        return new Answer(new QtiCommonQuizType());
    }

    /**
     * Answers of a continued or reviewed session: the server's, and the local ones not sent yet.
     * When both hold a different answer to a question and no source was chosen (answerObtainType
     * 0), AnswerConflictException asks the user; 1 keeps the local answers, 2 the server's.
     */
    public static Observable<Boolean> getResponseUserAnswer(final ProblemContext context, final MeasureProblemConfig config,
                                                            final int answerObtainType) {
        // zip waits for one list from each source before combining them; an error from either
        // source, or the conflict thrown below, ends the chain with that error.
        return Observable.zip(
                ExamDataLayerHelper.INSTANCE.getProblemService().getDbAnswerInfoList(config.getExamId(), config.getSessionId()),
                ExamDataLayerHelper.INSTANCE.getProblemService().getRemoteAnswerInfoListV2(config.getExamId(), config.getSessionId(),
                        QtiPaperManager.getQuizIds()),
                new Func2<List<AnswerInfo>, List<AnswerInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<AnswerInfo> localAnswers, List<AnswerInfo> remoteAnswers) {
                        Map<String, String> remote = toJsonById(remoteAnswers);
                        Map<String, String> local = toJsonById(localAnswers);
                        if (answerObtainType == 0) {
                            // Only a question present in both sources with different JSON is a
                            // conflict; a question answered only locally or only on the server is
                            // not.
                            for (Map.Entry<String, String> entry : local.entrySet()) {
                                String remoteJson = remote.get(entry.getKey());
                                if (remoteJson != null && !remoteJson.equals(entry.getValue())) {
                                    throw new AnswerConflictException("local and remote answers differ");
                                }
                            }
                        }
                        // The order decides which source is written last for a shared question.
                        // With 2, the local answers go first and the server's after them;
                        // otherwise the server's go first and the local ones after. So for 0
                        // without a conflict, a shared answer ends up marked local and not
                        // submitted.
                        if (answerObtainType == 2) {
                            putAnswers(context, localAnswers, local, false);
                        }
                        putAnswers(context, remoteAnswers, remote, true);
                        if (answerObtainType != 2) {
                            putAnswers(context, localAnswers, local, false);
                        }
                        return true;
                    }
                });
    }

    private static Map<String, String> toJsonById(List<AnswerInfo> answerInfos) {
        Map<String, String> jsonById = new HashMap<>();
        if (answerInfos != null) {
            for (AnswerInfo answerInfo : answerInfos) {
                try {
                    // A later entry with the same question id replaces an earlier one. An answer
                    // that fails to serialize is left out, so putAnswers skips it.
                    jsonById.put(answerInfo.getQuestionId(), ObjectMapperUtils.getMapperInstance().writeValueAsString(answerInfo.getQtiAnswer()));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonById;
    }

    private static void putAnswers(ProblemContext context, List<AnswerInfo> answerInfos, Map<String, String> jsonById, boolean submitted) {
        if (answerInfos == null) {
            return;
        }
        for (AnswerInfo answerInfo : answerInfos) {
            String json = jsonById.get(answerInfo.getQuestionId());
            // Checking the QTI answer itself as well as the JSON skips any answer whose QTI answer
            // is null, whatever string it was serialized to.
            if (answerInfo.getQtiAnswer() == null || TextUtils.isEmpty(json)) {
                continue;
            }
            // A new answer is made each time, so nothing from an earlier answer at that index is
            // kept.
            Answer answer = createAnswerByCommonQuizType();
            answer.setContent(json);
            answer.setResult(transformResponseAnswerResult(json));
            answer.setCostSecond(answerInfo.getCostSecond());
            answer.setSubmitted(submitted);
            // Server answers are marked submitted; local ones are flagged to be saved locally.
            answer.setSaveLocal(!submitted);
            context.updateAnswerByIndex(QtiPaperManager.getQuizIndexById(answerInfo.getQuestionId()), answer);
        }
    }

    /**
     * Puts the user's local marks of this session on the answers (an answer is created for a
     * marked question not answered yet).
     */
    public static Observable<Boolean> getResponseAnswerMarkInfo(final ProblemContext context, MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().getLocalUserMark(config.getExamId(), config.getSessionId())
                .map(new Func1<List<AnswerMarkInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<AnswerMarkInfo> marks) {
                        if (marks != null) {
                            for (AnswerMarkInfo mark : marks) {
                                // Marks are keyed by question index, not by id. A marked question
                                // with no answer yet gets one, so the mark is not lost.
                                Answer answer = context.getUserAnswerIfNullCreate(mark.getQuestionIndex());
                                if (answer != null) {
                                    answer.putSerialExpand("USER_ANSWER_MARK", mark.getMark());
                                }
                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * A continued session starts at its first question not answered yet (the first one when all
     * are answered); every other paper at the first question.
     */
    public static int getQuizStartPosition(ProblemContext context, MeasureProblemConfig config) {
        if (config.getMeasureProblemType() == MeasureProblemType.CONTINUE_RESPONSE) {
            // Example: with positions 0 and 1 done and 2 without an answer, it returns 2; if every
            // position is done, the loop ends and 0 is returned.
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
