/*
 * Fetches what a paper needs before its questions load and returns it as observables. getRefPath
 * stores the QTI resource path in QtiCacheManager. The two prepare calls read the user's exam
 * detail and turn it into a new MeasureProblemConfig through create, which keeps the caller's
 * measure type, custom data and result page settings. The answering path may first prepare and
 * start a session on the server, then reads the detail again so the config reflects the started
 * session.
 */
package com.nd.ele.android.measure.problem.manager;

import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.QtiRefPath;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;

import rx.Observable;
import rx.functions.Func1;

/**
 * What a paper needs before its questions load: the QTI resource path, and for a page opened with
 * the exam id only (setNeedGetPrepareInfo), the session, paper and times of the user's exam.
 */
public class ExamPrepareManager {

    /**
     * Keeps the QTI player's resource path in QtiCacheManager.
     */
    public static Observable<Boolean> getRefPath() {
        return ExamDataLayerHelper.INSTANCE.getResGatewayService().getRefPath()
                .map(new Func1<QtiRefPath, Boolean>() {
                    @Override
                    public Boolean call(QtiRefPath qtiRefPath) {
                        // A null response stores a null path, and the observable still emits true,
                        // so a missing path does not fail the chain.
                        QtiCacheManager.getInstance().setRefPath(qtiRefPath == null ? null : qtiRefPath.getRefPath());
                        return true;
                    }
                });
    }

    /**
     * Answering: a session being answered (status 8) is continued; a prepared one (112) is
     * started; otherwise a new session is prepared and started. The config is then rebuilt from the
     * user's exam, keeping the problem type (continue for a session being answered, unless barrier).
     */
    public static Observable<MeasureProblemConfig> getResponsePrepareInfo(final MeasureProblemConfig config) {
        final String examId = config.getExamId();
        return ExamDataLayerHelper.INSTANCE.getProblemService().getExamDetail(examId)
                .flatMap(new Func1<ExamDetail, Observable<MeasureProblemConfig>>() {
                    @Override
                    public Observable<MeasureProblemConfig> call(ExamDetail examDetail) {
                        // Status 8 also needs a session id; without one the code falls through and
                        // prepares a new session.
                        if (examDetail.getStatus() == 8 && !TextUtils.isEmpty(examDetail.getSessionId())) {
                            // A pass barrier paper keeps its type so questions are still submitted
                            // one at a time; any other type becomes CONTINUE_RESPONSE, which makes
                            // getQuizStartPosition start at the first unanswered question.
                            MeasureProblemType type = config.getMeasureProblemType() == MeasureProblemType.PASS_BARRIER
                                    ? MeasureProblemType.PASS_BARRIER : MeasureProblemType.CONTINUE_RESPONSE;
                            return Observable.just(create(examDetail, config, type));
                        }
                        // For a prepared session (status 112 with an id), a null UserExam is
                        // emitted so the next step starts the session already on the server. In
                        // every other case prepareExam creates a session from the config's custom
                        // data.
                        Observable<UserExam> session = examDetail.getStatus() == 112 && !TextUtils.isEmpty(examDetail.getSessionId())
                                ? Observable.just((UserExam) null)
                                : ExamDataLayerHelper.INSTANCE.getProblemService().prepareExam(examId, new PrepareExamBody(config.getCustomData()));
                        // Captured before the chain so the start step can use it when the null
                        // placeholder arrives.
                        final String preparedSessionId = examDetail.getSessionId();
                        return session.flatMap(new Func1<UserExam, Observable<UserExam>>() {
                            @Override
                            public Observable<UserExam> call(UserExam userExam) {
                                return ExamDataLayerHelper.INSTANCE.getProblemService()
                                        .startExamV2(examId, userExam == null ? preparedSessionId : userExam.getSessionId());
                            }
                        }).flatMap(new Func1<UserExam, Observable<ExamDetail>>() {
                            @Override
                            public Observable<ExamDetail> call(UserExam userExam) {
                                // The detail is fetched again because the first one was read
                                // before the session was prepared or started.
                                return ExamDataLayerHelper.INSTANCE.getProblemService().getExamDetail(examId);
                            }
                        }).map(new Func1<ExamDetail, MeasureProblemConfig>() {
                            @Override
                            public MeasureProblemConfig call(ExamDetail startedDetail) {
                                // Here the caller's own problem type is kept, unlike the continue
                                // branch above.
                                return create(startedDetail, config, config.getMeasureProblemType());
                            }
                        });
                    }
                });
    }

    /**
     * Analysis: the paper comes from the user's exam; the session stays the one asked for.
     */
    public static Observable<MeasureProblemConfig> getAnalysePrepareInfo(final MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService().getExamDetail(config.getExamId())
                .map(new Func1<ExamDetail, MeasureProblemConfig>() {
                    @Override
                    public MeasureProblemConfig call(ExamDetail examDetail) {
                        // create is used here only to read the paper out of the detail; of its
                        // result, just the fields set below are carried into the returned config.
                        MeasureProblemConfig analyseConfig = create(examDetail, config, config.getMeasureProblemType());
                        return new MeasureProblemConfig.Builder().setExamId(analyseConfig.getExamId())
                                .setSessionId(TextUtils.isEmpty(config.getSessionId()) ? analyseConfig.getSessionId() : config.getSessionId())
                                .setMeasureType(config.getMeasureType())
                                .setMeasureProblemType(config.getMeasureProblemType())
                                .setPaperType(analyseConfig.getPaperType())
                                .setQtiPaper(analyseConfig.getQtiPaper())
                                .setPaperParts(analyseConfig.getPaperParts())
                                .setExamName(analyseConfig.getExamName())
                                .build();
                    }
                });
    }

    private static MeasureProblemConfig create(ExamDetail examDetail, MeasureProblemConfig config, MeasureProblemType type) {
        // Every config built here takes its measure type, custom data, result activity class and
        // result page component from the incoming config; only the detail and the problem type
        // vary.
        return MeasureProblemConfigHelper.create(examDetail, config.getMeasureType(), type, config.getCustomData(),
                config.getMeasureResultActivityClass(), config.getResultPageBaseCmp());
    }
}
