/*
 * Wires the measure component into the host app. Setup runs once: it builds the shared exam
 * configuration and initializes the database, media, share and app helpers. It registers two sync
 * events and maps the handler names that come back onto local bus posts. It turns page requests
 * into launches of preparation, answering, analysis, ranking and video exercise screens. The
 * single instance comes from getInstance. onInit is expected first because it stores the component
 * and host that afterInit's event registration and getExamPrepareCmp read, though afterInit falls
 * back to its own argument when no component was stored. Page parameters are read by name from the
 * PageUri and passed on in builder configs.
 */
package com.nd.hy.android.ele.exam.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.common.PaperType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.ele.android.measure.problem.video.provider.VideoProblemProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.ele.exam.common.type.RankingType;
import com.nd.hy.android.ele.exam.config.MeasureConfig;
import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.data.model.type.QtiPaperType;
import com.nd.hy.android.ele.exam.media.helper.ExamMediaHelper;
import com.nd.hy.android.ele.exam.media.helper.ExamMediaPlatform;
import com.nd.hy.android.ele.exam.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.ele.exam.view.prepare.ExercisePrepareActivity;
import com.nd.hy.android.ele.exam.view.ranking.ExamRankingListActivity;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.raizlabs.android.dbflow.annotation.NotNull;
import com.raizlabs.android.dbflow.config.ExamDataGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.FlowConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurePlatformHelper implements MeasurePlatform {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static MeasurePlatform mInstance;
    private ComponentBase          mMeasureComponent;
    /**
     * Prefix for links built by getExamPrepareCmp; it stays empty until onInit stores a host, so a
     * link built earlier starts directly with the page name.
     */
    private String                 mComponentCmpHost = "";

    /**
     * Set only at the end of a successful onInit, so an early return on a null component or an
     * exception midway leaves it false and a later call retries the whole setup.
     */
    private boolean                mHasInit;

    /**
     * The unlocked check skips the lock once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static MeasurePlatform getInstance() {
        if (mInstance == null) {
            synchronized (MeasurePlatformHelper.class) {
                if (mInstance == null) {
                    mInstance = new MeasurePlatformHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized so concurrent callers cannot both pass the mHasInit check and run the setup
     * twice.
     */
    @Override
    public synchronized void onInit(ComponentBase componentBase, ExamPlatform examPlatform, String componentHost) {
        if (mHasInit) {
            return;
        }
        if (componentBase == null) {
            Ln.e("componentBase is null.");
            return;
        }
        mMeasureComponent = componentBase;
        mComponentCmpHost = componentHost;
        Context context = componentBase.getContext();
        // The argument must be non-null or getEnvironment throws; see checkExamPlatform for which
        // of its values survive into the published platform.
        examPlatform = checkExamPlatform(examPlatform);
        //设置环境
        ExamPlatform.setInstance(examPlatform);
        // ExamDataConfig
        ExamDataConfig examDataConfig = new ExamDataConfig.Builder()
                .setBaseUrl(examPlatform.getBaseUrl())
                .setResGatewayBaseUrl(examPlatform.getResGatewayBaseUrl())
                .setPlatformType(PlatformType.E_LEARNING)
                .build();
        // Published for the data layer; its URLs are the checked ones from checkExamPlatform, not
        // those the caller passed.
        ExamDataConfig.setInstance(examDataConfig);
        // DataFlow 初始化
        FlowManager.init(new FlowConfig.Builder(context)
                .addDatabaseHolder(ExamDataGeneratedDatabaseHolder.class)
                .build());
        CsWrapperManager.init(context);

        ExamMediaPlatform mediaPlatform = new ExamMediaPlatform.Builder()
                .setEnvironment(examPlatform.getEnvironment())
                .build();
        // The media helper receives only the environment; its afterInit and onDestroy counterparts
        // are called from afterInit and onDestroy below.
        ExamMediaHelper.getInstance().onInit(context, mediaPlatform);
        EleShareAppHelper.getInstance().init(context, examPlatform.getEnvironment());
        MeasureAppHelper.getInstance().create(context);
        // Set last, after every step above has returned.
        mHasInit = true;
    }

    /**
     * Uses the passed component only when onInit did not store one, so a call after an onInit that
     * stopped on a null component can still register events.
     */
    @Override
    public void afterInit(ComponentBase componentBase) {
        if (mMeasureComponent == null) {
            mMeasureComponent = componentBase;
        }
        ExamMediaHelper.getInstance().afterInit();
        // Registration needs mMeasureComponent for its context and id; if both sources were null,
        // each registerEvent call logs and skips.
        registerEvent();
    }

    /**
     * Tears down the media and app helpers but leaves mHasInit true, so a later onInit on this
     * instance returns at once without re-running setup.
     */
    @Override
    public void onDestroy() {
        ExamMediaHelper.getInstance().onDestroy();
        MeasureAppHelper.getInstance().destroy();
    }

    /**
     * Receives the handler names bound by registerEvent; empty names are logged and ignored, and
     * unknown names fall through without effect.
     */
    @Override
    public void receiveEvent(Context context, String methodName, MapScriptable mapScriptable) {
        if (TextUtils.isEmpty(methodName)) {
            Ln.e("methodName is empty.");
            return;
        }
        Ln.d("methodName: " + methodName);
        // Each known handler name is turned into a bus post of the same event code it was
        // registered under.
        switch (methodName) {
            case "onExerciseSyncSuccessEvent":
                EventBus.postEvent("ele.measure.ON_EXERCISE_SYNC_SUCCESS");
                break;
            case "onExerciseSyncErrorEvent":
                EventBus.postEvent("ele.measure.ON_EXERCISE_SYNC_ERROR");
                break;
            // Triggers the sync-success code through AppFactory instead of posting directly; that
            // code is the one registerEvent binds to onExerciseSyncSuccessEvent.
            case "testOnExerciseStart":
                AppFactory.instance().triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_SUCCESS",
                        new MapScriptable());
                break;
            default:
                break;
        }
    }

    private void registerEvent() {
        registerEvent("ele.measure.ON_EXERCISE_SYNC_SUCCESS", "onExerciseSyncSuccessEvent");
        registerEvent("ele.measure.ON_EXERCISE_SYNC_ERROR", "onExerciseSyncErrorEvent");
    }

    /**
     * Binds eventCode to methodName on this component's id, so the code maps to the name
     * receiveEvent switches on; the final false argument is passed as is.
     */
    private void registerEvent(String eventCode, String methodName) {
        if (mMeasureComponent == null) {
            Ln.e("mMeasureComponent is null.");
            return;
        }
        AppFactory.instance().registerEvent(mMeasureComponent.getContext(), eventCode,
                mMeasureComponent.getId(), methodName, false);
    }

    /**
     * Returns false only for an empty or unknown page name; a known page whose required parameter
     * is missing is logged and still returns true without launching anything. pageUri must be
     * non-null for any known page.
     */
    @Override
    public boolean goPage(Context context, PageUri pageUri, String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            Ln.e("pageName is empty.");
            return false;
        }
        // Shared across cases, but each case that uses it reads custom_data itself, so no value
        // carries over between pages.
        String paramCustomData = null;
        switch (pageName) {
            case "exam_preparation": {
                // The snake_case key is tried first and the camelCase examId key only when it is
                // empty; both empty means no launch.
                String examId = pageUri.getParamHaveURLDecoder("exam_id");
                if (TextUtils.isEmpty(examId)) {
                    examId = pageUri.getParamHaveURLDecoder("examId");
                    if (TextUtils.isEmpty(examId)) {
                        Ln.e("exam_id is null.");
                        break;
                    }
                }
                paramCustomData = pageUri.getParamHaveURLDecoder("custom_data");
                MeasureConfig examConfig = new MeasureConfig.Builder()
                        .setMeasureId(examId)
                        .setCustomData(paramCustomData)
                        .setFormCmp(true)
                        .build();
                ExamPrepareActivity.launch(context, examConfig);
                break;
            }
            case "exercise_preparation": {
                String exerciseId = pageUri.getParamHaveURLDecoder("exercise_id");
                if (TextUtils.isEmpty(exerciseId)) {
                    Ln.e("exercise_id is null.");
                    break;
                }
                paramCustomData = pageUri.getParamHaveURLDecoder("custom_data");
                // Only the exact string 1 turns on progress receiving; an absent value, 0 or any
                // other value leaves it off.
                String syncProgress = pageUri.getParamHaveURLDecoder("sync_progress");
                MeasureConfig exerciseConfig = new MeasureConfig.Builder()
                        .setMeasureId(exerciseId)
                        .setCustomData(paramCustomData)
                        .setReceiverProgress("1".equals(syncProgress))
                        .setFormCmp(true)
                        .build();
                ExercisePrepareActivity.launch(context, exerciseConfig);
                break;
            }
            case "exam_response": {
                String examId = pageUri.getParamHaveURLDecoder("exam_id");
                // exam_type 1 selects PASS_BARRIER, and anything else, including an absent value,
                // selects NORMAL_RESPONSE.
                String examType = pageUri.getParamHaveURLDecoder("exam_type");
                String resultPageCmp = pageUri.getParamHaveURLDecoder("result_page_cmp");
                String paperLocation = pageUri.getParamHaveURLDecoder("paper_location");
                PaperType paperType = getPaperType(paperLocation);
                if (TextUtils.isEmpty(examId)) {
                    Ln.e("exam_id is null.");
                    break;
                }
                MeasureProblemConfig measureProblemConfig = new MeasureProblemConfig.Builder()
                        .setExamId(examId)
                        .setMeasureProblemType("1".equals(examType)
                                ? MeasureProblemType.PASS_BARRIER
                                : MeasureProblemType.NORMAL_RESPONSE)
                        .setMeasureType(MeasureType.EXAM)
                        .setNeedGetPrepareInfo(true)
                        .setResultPageBaseCmp(resultPageCmp)
                        .setFormCmp(true)
                        .setPaperType(paperType)
                        .build();
                MeasureProblemProvider.responseExam(context, measureProblemConfig);
                break;
            }
            case "exam_analyse": {
                String examId = pageUri.getParamHaveURLDecoder("exam_id");
                if (TextUtils.isEmpty(examId)) {
                    Ln.e("exam_id is null.");
                    break;
                }
                // Analysis needs both ids; either one empty stops the launch.
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                if (TextUtils.isEmpty(sessionId)) {
                    Ln.e("session_id is null.");
                    break;
                }
                String paperLocation = pageUri.getParamHaveURLDecoder("paper_location");
                PaperType paperType = getPaperType(paperLocation);
                MeasureProblemConfig measureProblemConfig = new MeasureProblemConfig.Builder()
                        .setExamId(examId)
                        .setSessionId(sessionId)
                        .setMeasureProblemType(MeasureProblemType.ALL_ANALYSE)
                        .setMeasureType(MeasureType.EXAM)
                        .setNeedGetPrepareInfo(true)
                        .setFormCmp(true)
                        .setPaperType(paperType)
                        .build();
                MeasureProblemProvider.analyseExam(context, measureProblemConfig);
                break;
            }
            case "exam_ranking": {
                String examId = pageUri.getParamHaveURLDecoder("exam_id");
                if (TextUtils.isEmpty(examId)) {
                    Ln.e("exam_id is null.");
                    break;
                }
                String rankingType = pageUri.getParamHaveURLDecoder("ranking_type");
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                // session_id is required only for the last-score ranking; other ranking types, or
                // an absent ranking_type, launch with whatever session id was given, possibly
                // null.
                if (RankingType.LAST_SCORE.equals(rankingType) && TextUtils.isEmpty(sessionId)) {
                    Ln.e("ranking_type is last score, session_id must not be null.");
                    break;
                }
                ExamRankingListActivity.launch(context, examId, sessionId, rankingType, null);
                break;
            }
            case "video_exercise": {

                // question_ids holds ids joined by #, e.g. a#b#c becomes the list [a, b, c]; the
                // literal text null passes this emptiness check but getQuizIdList turns it into a
                // null list.
                String questionIds = pageUri.getParamHaveURLDecoder("question_ids");
                if (TextUtils.isEmpty(questionIds)) {
                    Ln.e("question_ids is null.");
                    break;
                }
                String questionFilePath = pageUri.getParamHaveURLDecoder("question_file_path");
                if (TextUtils.isEmpty(questionFilePath)) {
                    Ln.e("question_file_path is null.");
                    break;
                }
                paramCustomData = pageUri.getParamHaveURLDecoder("custom_data");
                VideoProblemConfig videoProblemConfig = new VideoProblemConfig.Builder()
                        .setCustomData(paramCustomData)
                        .setQuestionIdList(getQuizIdList(questionIds))
                        .setQuestionFilePath(questionFilePath)
                        .build();
                // The resulting config from the helper, built with the true flag passed unchanged,
                // goes straight to the video provider.
                MeasureProblemConfig measureProblemConfig = MeasureProblemConfigHelper.create(videoProblemConfig,true);
                VideoProblemProvider.response(context, measureProblemConfig);
                break;
            }
            // Unknown page names are the only non-empty case reported as not handled.
            default:
                return false;
        }
        return true;
    }

    /**
     * Appends exam_preparation to the stored host, e.g. a host ending in a slash yields that host
     * followed by exam_preparation, and hands it to CmpUtils.montageCmpParam with exam_id and
     * egoPageName as the parameter map.
     */
    @Override
    public String getExamPrepareCmp(String examId) {
        Map<String, String> cmpParams = new HashMap<>();
        cmpParams.put("exam_id", examId);
        cmpParams.put("egoPageName", "ELExamPrepareViewController");
        return CmpUtils.montageCmpParam(mComponentCmpHost + "exam_preparation", cmpParams);
    }

    /**
     * An absent location and a value equal to the text form of QtiPaperType.QTI both give
     * PaperType.QTI; any other non-empty value gives E_LEARNING.
     */
    private PaperType getPaperType(String paperLocation) {
        if (TextUtils.isEmpty(paperLocation)) {
            return PaperType.QTI;
        }
        return String.valueOf(QtiPaperType.QTI).equals(paperLocation) ? PaperType.QTI : PaperType.E_LEARNING;
    }

    /**
     * Returns null rather than an empty list for empty input or the text null.
     */
    private List<String> getQuizIdList(String quizIds) {
        if (TextUtils.isEmpty(quizIds) || "null".equals(quizIds)) {
            return null;
        }
        List<String> quidIdList = new ArrayList<>();
        // split drops trailing empty strings, so a#b# gives [a, b] and a lone # gives an empty
        // list, while a##b keeps an empty id between a and b.
        String[] ids = quizIds.split("#");
        quidIdList.addAll(Arrays.asList(ids));
        return quidIdList;
    }

    /**
     * Rebuilds the platform so that only the environment and the two intervals come from the
     * argument; any URLs it carried are replaced by MeasurePropertyHelper's lookups.
     */
    private ExamPlatform checkExamPlatform(@NotNull ExamPlatform examPlatform) {
        ProtocolConstant.ENV_TYPE environment = examPlatform.getEnvironment();
        String baseUrl = MeasurePropertyHelper.getBaseUrl(environment);
        String resGatewayBaseUrl = MeasurePropertyHelper.getResGatewayBaseUrl(environment);
        // Values at or below the defaults are raised to them, e.g. an interval time of 0 becomes
        // 10 and an interval subjects value of 1 becomes 2.
        int intervalTime
                = MeasurePropertyHelper.getIntervalTime(examPlatform.getSubmitAnswerIntervalTime());
        int intervalSubjects
                = MeasurePropertyHelper.getIntervalSubjects(examPlatform.getSubmitAnswerIntervalSubjects());
        return new ExamPlatform.Builder()
                .setEnvironment(environment)
                .setBaseUrl(baseUrl)
                .setResGatewayBaseUrl(resGatewayBaseUrl)
                .setSubmitAnswerIntervalTime(intervalTime)
                .setSubmitAnswerIntervalSubjects(intervalSubjects)
                .build();
    }
}
