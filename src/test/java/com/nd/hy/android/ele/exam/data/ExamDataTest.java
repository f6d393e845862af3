/*
 * Drives the exam data layer against a local HTTP server and an in-process DBFlow database,
 * through blocking calls on the problem service and the extra exam service. setUp starts the
 * server on a fresh temporary folder, points the exam config's base and resource-gateway URLs at
 * it, registers both generated database holders, then fetches the problem service and seeds one
 * exam whose only question, q1, scores 60 for answer A. Many assertions rest on those seeded
 * numbers, such as the 60-point score and paper location 4. tearDown stops the server; some tests
 * stop it earlier to provoke network failures.
 */
package com.nd.hy.android.ele.exam.data;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nd.hy.android.ele.exam.data.common.BasicErrorHandler;
import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.ele.exam.data.exception.EleExamBizException;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.exception.NetworkException;
import com.nd.hy.android.ele.exam.data.exception.SysException;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.extra.data.model.ExamCandidate;
import com.nd.hy.android.ele.exam.extra.data.model.ExamCandidateCreate;
import com.nd.hy.android.ele.exam.extra.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.extra.data.service.ExamService;
import com.nd.hy.android.ele.exam.extra.data.service.ExamDataLayer;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.hy.android.ele.exam.problem.time.GetTimeable;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.store.VideoQueryStore;
import com.nd.hy.android.ele.platform.data.store.VideoQueryUrlStore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.raizlabs.android.dbflow.config.ElePlatformGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.ExamDataGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.zen.android.brite.dbflow.BriteDbFlowInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedByteArray;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The exam data (a session prepared and started, answers and marks, enrolment and ranking, video resources, QTI questions; server time) through the data layer the answering pages use, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class ExamDataTest {

    /**
     * A new folder is created for each test and handed to LocalServer.start as the root of its
     * store.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;
    private DataLayer.ProblemService problems;
    /**
     * The store-assigned id of the exam seeded in setUp, as a string; answer() and every service
     * call use it.
     */
    private String examId;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        server = LocalServer.start(folder.getRoot());
        // as MeasurePlatformHelper.onInit sets the module up
        AppContextUtil.init(ctx);
        // Set before the problem service is fetched below, so that service is obtained only after
        // the config names this test's server.
        ExamDataConfig.setInstance(new ExamDataConfig.Builder().setBaseUrl(server.baseUrl())
                .setResGatewayBaseUrl(server.baseUrl()).setPlatformType(PlatformType.E_LEARNING).build());
        // Both holders are needed: answers and marks live in the exam data tables, while
        // VideoQueryStore and VideoQueryUrlStore use the platform tables.
        FlowManager.init(new FlowConfig.Builder(ctx).addDatabaseHolder(ExamDataGeneratedDatabaseHolder.class).addDatabaseHolder(ElePlatformGeneratedDatabaseHolder.class).build());
        // Constructed only for its side effect; the instance is discarded.
        new BriteDbFlowInitializer();
        problems = ExamDataLayerHelper.INSTANCE.getProblemService();
        // The 60 points here are the score later expected after submitting answer A, and the best
        // score in the ranking.
        Map<String, Object> question = map("id", "q1", "answer", "A", "score", 60);
        // paper_location 4 is what prepareAndStartExam expects back in the started session's data.
        examId = String.valueOf(server.store().add("/v1/exams", map("name", "Safety", "duration", 600,
                "passing_score", 60, "total_score", 100, "paper_location", 4,
                "questions", new ArrayList<>(Arrays.asList(question))), "id").get("id"));
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Builds a map from alternating keys and values in insertion order; an odd count throws
     * ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Blocks for the single item; an error from the observable is thrown here, which is how tests
     * catch the layer's exceptions.
     */
    private static <T> T get(Observable<T> o) {
        return o.toBlocking().single();
    }

    /**
     * The user id is left unset on purpose: the local save fills it, as the test below checks
     * against UcManager.
     */
    private AnswerInfo answer(String sessionId, String questionId, String text) {
        AnswerInfo a = new AnswerInfo();
        a.setExamId(examId);
        a.setSessionId(sessionId);
        a.setQuestionId(questionId);
        a.setAnswer(text);
        return a;
    }

    /**
     * Start needs the session id that prepare returns, so the two calls must run in this order.
     */
    private UserExam startedSession() {
        UserExam prepared = get(problems.prepareExam(examId, new PrepareExamBody("from-course")));
        return get(problems.startExamV2(examId, prepared.getSessionId()));
    }

    @Test
    public void prepareAndStartExam() {
        // The server clock only has to be within a minute of the local one.
        long serverTime = problems.getServerDate();
        assertTrue(Math.abs(serverTime - System.currentTimeMillis()) < 60000);
        ExamDetail detail = get(problems.getExamDetail(examId));
        assertEquals("Safety", detail.getName());
        // Before any session the detail reports status 4 and no user data; prepare moves it to 112
        // and start to 8.
        assertEquals(4, detail.getStatus());
        assertNull(detail.getUserExamData());

        UserExam prepared = get(problems.prepareExam(examId, new PrepareExamBody("from-course")));
        assertEquals(112, prepared.getStatus());
        UserExam started = get(problems.startExamV2(examId, prepared.getSessionId()));
        assertEquals(8, started.getStatus());
        assertEquals(4, started.getUserExamData().getPaperLocation());

        // A fresh detail must reflect the started session: same session id, status 8 and start
        // time.
        detail = get(problems.getExamDetail(examId));
        assertEquals(prepared.getSessionId(), detail.getSessionId());
        assertEquals(8, detail.getStatus());
        assertEquals(started.getUserExamData().getStartTime(), detail.getUserExamData().getStartTime());
    }

    @Test
    public void answersAndMarksLocallyThenSaveAndSubmit() throws Exception {
        String sid = startedSession().getSessionId();
        get(problems.saveAnswerInfoToDb(answer(sid, "q1", "B")));
        get(problems.saveAnswerInfoToDb(answer(sid, "q1", "A")));
        get(problems.saveAnswerInfoToDb(answer(sid, "q2", "C")));
        // Saving q1 with B and then A keeps one row for q1, so the list holds two answers (q1 and
        // q2), with A for q1.
        List<AnswerInfo> local = get(problems.getDbAnswerInfoList(examId, sid));
        assertEquals(2, local.size());
        assertEquals("A", local.get(0).getAnswer());
        assertEquals(UcManager.getUserId(), local.get(0).getUserId());

        AnswerMarkInfo mark = new AnswerMarkInfo();
        mark.setExamId(examId);
        mark.setSessionId(sid);
        mark.setUserId(UcManager.getUserId());
        mark.setQuestionIndex(1);
        mark.setMark(true);
        get(problems.saveLocalUserMark(mark));
        get(problems.saveLocalUserMark(mark));
        // The same mark saved twice is still one stored mark.
        assertEquals(1, get(problems.getLocalUserMark(examId, sid)).size());

        get(problems.saveAnswerInfoListToRemoteV2(examId, sid, local));
        // Only q1 is asked for, so exactly one remote answer comes back.
        List<AnswerInfo> remote = get(problems.getRemoteAnswerInfoListV2(examId, sid, Collections.singletonList("q1")));
        assertEquals(1, remote.size());
        assertEquals("A", remote.get(0).getAnswer());

        UserExam submitted = get(problems.submitExam(examId, sid));
        // Status 64 after submit; the score of 60 comes from q1's answer A, as q2 is not part of
        // the seeded exam.
        assertEquals(64, submitted.getStatus());
        assertEquals(60f, submitted.getUserExamData().getScore(), 0.01);
        get(problems.deleteDbAnswerInfo(examId, sid, Arrays.asList("q1", "q2")));
        get(problems.clearLocalUserMark(examId));
        // After deleting both ids and clearing marks, the local tables are empty for this session.
        assertTrue(get(problems.getDbAnswerInfoList(examId, sid)).isEmpty());
        assertTrue(get(problems.getLocalUserMark(examId, sid)).isEmpty());

        ExamDetail detail = get(problems.getExamDetail(examId));
        // The submitted score also becomes the detail's best result.
        assertEquals(60f, detail.getMaxUserExamData().getScore(), 0.01);

        // the analysis with the user's answer goes between screens as a serializable extra
        AnalyseDetail analysed = get(problems.getAnalyseDetailList(examId, sid, Collections.singletonList("q1"))).get(0);
        // A round trip through Java serialization, which fails if any part of AnalyseDetail is not
        // serializable.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(analysed);
        analysed = (AnalyseDetail) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("A", analysed.getAnswer().getAnswer());
    }

    @Test
    public void enrolAndRanking() {
        ExamService exams = new ExamDataLayer().getExamService();
        ExamCandidateCreate create = new ExamCandidateCreate();
        // The user id string must parse as a long here, or Long.valueOf throws
        // NumberFormatException.
        create.setUserId(Long.valueOf(UcManager.getUserId()));
        ExamCandidate candidate = get(exams.enrollExam(examId, create));
        assertEquals(1, candidate.getUserEnrollType());
        assertEquals(1, get(problems.getExamDetail(examId)).getUserEnrollInfo().getUserEnrollType());

        String sid = startedSession().getSessionId();
        get(problems.saveAnswerInfoListToRemoteV2(examId, sid, Collections.singletonList(answer(sid, "q1", "A"))));
        get(problems.submitExam(examId, sid));
        // Page 0 with room for 100 rows; one submitted session gives one ranked user with best
        // score 60.
        ExamRankingPageResult page = get(exams.getExamRankingList(examId, 0, 100));
        assertEquals(1, page.getCount());
        assertEquals(60f, page.getUserExamRankingList().get(0).getBestScore(), 0.01);
        assertEquals(1, get(exams.getExamUserRanking(examId, UcManager.getUserId())).getRanking());
        // The challenge ranking is looked up by session id rather than user id.
        assertEquals(1, get(exams.getChallengeUserRanking(examId, sid)).getRanking());
    }

    @Test
    public void videoResourceFromNetworkThenDatabase() {
        String videoId = String.valueOf(server.store().add("/v1/videos", map("title", "Intro", "video_type", 1,
                "front_cover_url", "http://covers/1.png"), "id").get("id"));
        server.store().add("/v1/videos/" + videoId + "/urls", map("quality", 2, "urls", Arrays.asList("http://v/1.mp4")), "id");

        // network() fetches and stores the resource, so query() can then read it from the
        // database.
        VideoQueryStore store = VideoQueryStore.get(videoId);
        assertEquals("Intro", get(store.network()).getTitle());
        VideoResource cached = get(store.query());
        assertEquals(1, cached.getVideoType());
        assertEquals("http://covers/1.png", cached.getFrontCoverUrl());

        VideoQueryUrlStore urls = VideoQueryUrlStore.get(videoId);
        get(urls.network());
        get(urls.network());
        List<VideoFileUrl> saved = get(urls.query());
        assertEquals(1, saved.size());
        assertEquals(Arrays.asList("http://v/1.mp4"), saved.get(0).getUrls());
        assertEquals(Integer.valueOf(2), saved.get(0).getQuality());
    }

    @Test
    public void qtiQuestionsFromResourceGateway() {
        server.store().add("/v1/qti/items", map("identifier", "q1", "title", "one"), "id");
        server.store().add("/v1/qti/items", map("identifier", "q2", "title", "two"), "id");
        DataLayer.ResGatewayService gateway = ExamDataLayerHelper.INSTANCE.getResGatewayService();
        assertTrue(get(gateway.getRefPath()).getRefPath().startsWith(server.baseUrl()));
        // Items come back in the requested order, so q2's title "two" comes first.
        List<Object> items = get(gateway.getQuestions(Arrays.asList("q2", "q1")));
        assertEquals("two", ((Map<?, ?>) items.get(0)).get("title"));
        assertEquals(2, items.size());
    }

    @Test
    public void serverErrorsBecomeExamExceptions() {
        String sid = startedSession().getSessionId();
        get(problems.submitExam(examId, sid));
        // A second submit of an already submitted session is refused with this code.
        try {
            get(problems.submitExam(examId, sid));
            fail();
        } catch (InternalServerException e) {
            assertEquals("WAF/AUXO_EXAM_NEEDJOINING_SUBMIT", e.getCode());
        }
        try {
            get(problems.getExamDetail("404"));
            fail();
        } catch (InternalServerException e) {
            assertEquals("WAF/AUXO_EXAM_NOT_FOUND", e.getCode());
        }
        // With the server down the call fails as a NetworkException carrying the localized network
        // error text.
        LocalServer.stop();
        try {
            get(problems.getExamDetail(examId));
            fail();
        } catch (NetworkException e) {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hyee_network_error), e.getMessage());
        }
    }

    @Test
    public void serverTimeSyncedAndResyncedOnClockChange() throws Exception {
        // as ExamPrepareFragment binds the time source
        ExamServerTimeUtils.init(RuntimeEnvironment.getApplication(), new GetTimeable() {
            @Override
            public long queryTime() {
                return problems.getServerDate();
            }
        });
        // The query runs off the main thread, so the test waits for the timer to become ready.
        ExamServerTimeUtils.updateTime();
        assertTrue(idleUntil(true));
        assertTrue(Math.abs(ExamServerTimeUtils.getServerTimeMillis() - System.currentTimeMillis()) < 60000);
        LocalServer.stop();
        // A clock change broadcast triggers a resync; idling the main looper delivers it, and with
        // the server stopped the timer is expected to become not ready.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(idleUntil(false));
        // Unbinds the time source from the application so later tests start without it.
        ExamServerTimeUtils.onDestroy();
    }

    /**
     * The state is read again after the wait so the caller asserts on the current value.
     */
    private static boolean idleUntil(boolean ready) throws Exception {
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> ExamServerTimeUtils.isTimerReady() == ready);
        return ExamServerTimeUtils.isTimerReady() == ready;
    }

    /**
     * Wraps a status and JSON body in a Retrofit HTTP error and returns whatever BasicErrorHandler
     * turns it into.
     */
    private static Throwable httpError(int status, String body) {
        Response response = new Response("http://exam/x", status, "", Collections.<Header>emptyList(),
                new TypedByteArray("application/json", body.getBytes(StandardCharsets.UTF_8)));
        return new BasicErrorHandler().handleError(RetrofitError.httpError("http://exam/x", response,
                new JacksonConverter(), Object.class));
    }

    @Test
    public void errorHandlerRules() {
        // Exactly 30 characters; the internal-server-error rule keeps a message of this length and
        // replaces one of 31 with the generic service text.
        String thirty = "012345678901234567890123456789";
        String service = RuntimeEnvironment.getApplication().getString(R.string.hyee_service_error);
        assertEquals(thirty, httpError(500, "{\"code\":\"WAF/INTERNAL_SERVER_ERROR\",\"message\":\"" + thirty + "\"}").getMessage());
        assertEquals(service, httpError(500, "{\"code\":\"WAF/INTERNAL_SERVER_ERROR\",\"message\":\"" + thirty + "x\"}").getMessage());
        // For other codes a message longer than 30 characters is kept as is.
        assertEquals("long message kept for other codes " + thirty,
                httpError(400, "{\"code\":\"WAF/OTHER\",\"message\":\"long message kept for other codes " + thirty + "\"}").getMessage());
        // A body that is not JSON still yields a business exception rather than failing.
        assertTrue(httpError(502, "not json") instanceof EleExamBizException);
        // A non-HTTP unexpected error becomes a SysException.
        assertTrue(new BasicErrorHandler().handleError(RetrofitError.unexpectedError("http://exam/x", new IllegalStateException()))
                instanceof SysException);
    }
}
