/*
 * Keeps the question ids of an e-learning paper in ExamCacheManager under consecutive quiz indexes
 * and reads them back by index, by id or as a range. initQuizIdAndAnswerCardInfo has to run first:
 * it fills the map from the config's paper parts, builds one answer card per part and sets the
 * context's quiz count. Every lookup reads that same shared cache instance. The two session calls
 * wrap the problem service as observables, and submitExam also uses the full id list to clear the
 * stored answers.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The question ids of an e-learning paper by quiz index (the twin of QtiPaperManager), and the
 * session calls the paper needs: upload info and submit.
 */
public class ExamPaperManager {

    /**
     * Reverse lookup by scanning every entry. An empty or missing map throws the checked
     * EleExamException, while an id absent from a filled map throws the unchecked
     * IllegalArgumentException, so callers meet the two cases as different exception types.
     */
    public static int getQuizIndexById(String quizId) throws EleExamException {
        HashMap<Integer, String> quizIdMap = ExamCacheManager.getInstance().getQuizIdMap();
        if (quizIdMap == null || quizIdMap.isEmpty()) {
            throw new EleExamException("quizIdMap is null or empty");
        }
        for (Map.Entry<Integer, String> entry : quizIdMap.entrySet()) {
            if (quizId.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        throw new IllegalArgumentException("quizId: " + quizId + " is no exist");
    }

    public static String getQuizIdByIndex(int quizIndex) {
        HashMap<Integer, String> quizIdMap = ExamCacheManager.getInstance().getQuizIdMap();
        // Null when the map was never filled or holds no such index.
        return quizIdMap == null ? null : quizIdMap.get(quizIndex);
    }

    /**
     * One answer card per part of the paper, with indexes running on across the parts.
     */
    public static void initQuizIdAndAnswerCardInfo(ProblemContext pmc, MeasureProblemConfig config) {
        List<Paper.PaperPart> paperParts = config.getPaperParts();
        // index is not reset per part, so parts of 3 and 2 questions give the first card indexes
        // 0, 1, 2 and the second 3, 4, and the count set below is 5.
        int index = 0;
        if (paperParts != null) {
            for (Paper.PaperPart paperPart : paperParts) {
                // A missing part, or one without an id list, gets no answer card and uses no
                // indexes; a part with an empty list still gets a card, with no indexes.
                if (paperPart == null || paperPart.getQuestionIds() == null) {
                    continue;
                }
                AnswerCardInfo answerCardInfo = new AnswerCardInfo();
                answerCardInfo.setTitle(paperPart.getTitle());
                for (String questionId : paperPart.getQuestionIds()) {
                    answerCardInfo.addQuizIndexes(index);
                    ExamCacheManager.getInstance().putQuizId(index, questionId);
                    index++;
                }
                ExamCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
            }
        }
        // The count is the map size, and each index written is a distinct key.
        pmc.setTotalQuizCount(ExamCacheManager.getInstance().getQuizIdMapSize());
    }

    public static List<String> getQuizIds() {
        return getQuizIds(0, ExamCacheManager.getInstance().getQuizIdMapSize());
    }

    /**
     * The ids from startIndex on, at most size of them.
     */
    public static List<String> getQuizIds(int startIndex, int size) {
        HashMap<Integer, String> quizIdMap = ExamCacheManager.getInstance().getQuizIdMap();
        if (quizIdMap == null) {
            return null;
        }
        List<String> quizIds = new ArrayList<>();
        // Stops at the requested end or the map size, whichever comes first; the map size works as
        // a bound because indexes are written from 0 without gaps. With 25 ids, startIndex 20 and
        // size 10 give the 5 ids at 20 to 24, and startIndex 30 gives an empty list.
        for (int i = startIndex; i < startIndex + size && i < quizIdMap.size(); i++) {
            quizIds.add(quizIdMap.get(i));
        }
        return quizIds;
    }

    /**
     * Where the session's attachments are uploaded; a paper without one can still be answered.
     */
    public static Observable<Boolean> getUploadInfo(MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().getUploadInfo(config.getExamId(), config.getSessionId())
                .map(new Func1<UploadInfo, Boolean>() {
                    @Override
                    public Boolean call(UploadInfo uploadInfo) {
                        // A null upload info becomes false rather than an error.
                        return uploadInfo != null;
                    }
                });
    }

    /**
     * Submits the session, then drops its local answers and marks.
     */
    public static Observable<UserExam> submitExam(ProblemContext context, final MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().submitExam(config.getExamId(), config.getSessionId())
                .flatMap(new Func1<UserExam, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(final UserExam userExam) {
                        // Runs only after the submit has emitted; getQuizIds is read at that
                        // moment from the shared cache, so the cache must still hold this paper's
                        // ids.
                        return ExamDataLayerHelper.INSTANCE.getProblemService()
                                .deleteDbAnswerInfo(config.getExamId(), config.getSessionId(), getQuizIds())
                                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(Boolean aBoolean) {
                                        return ExamDataLayerHelper.INSTANCE.getProblemService().clearLocalUserMark(config.getExamId());
                                    }
                                })
                                .map(new Func1<Boolean, UserExam>() {
                                    @Override
                                    public UserExam call(Boolean aBoolean) {
                                        // Deleting the answers and clearing the marks only gate
                                        // the result; the UserExam passed on is the one the submit
                                        // returned.
                                        return userExam;
                                    }
                                });
                    }
                });
    }
}
