/*
 * Exercises the QTI answering and analysis pages against a local server, driving the quiz player
 * through the JavaScript interfaces its WebView exposes. setUp sets up the module as its init code
 * does, stores two QTI items whose right answer is A, and stores an exam that references them. It
 * also creates a readiness subject the pages wait on. Pages are launched, their intents are found
 * in the application's started intents, and the test polls while advancing the main looper until
 * the pager and bridges exist. Tests cover submitting and analysing, the pass-barrier flow, the
 * time-up dialog thread, brush mode and answer conflicts. A final test covers saving answers on a
 * timer and on leaving. The submit clicks need a real wall-clock pause first to get past a
 * double-click guard.
 */
package com.nd.ele.android.measure.problem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.common.PaperType;
import com.nd.ele.android.measure.problem.qti.vp.body.api.JsDataBridgeApi;
import com.nd.ele.android.measure.problem.qti.vp.body.api.JsNotifyApi;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.analyse.AnalyseContainerActivity;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerContract;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerPresenter;
import com.nd.ele.android.measure.problem.qti.vp.container.response.ResponseContainerActivity;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QTI answering, analysis, the JS bridge and the lazy start of the pages, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class QtiProblemTest {

    /**
     * Both carry the value A and differ only in the judged state, which decides the score. One
     * RIGHT and one WRONG answer give 50 of 100.
     */
    private static final String RIGHT = "{\"RESPONSE\":{\"value\":[\"A\"],\"state\":\"PASSED\"}}";
    private static final String WRONG = "{\"RESPONSE\":{\"value\":[\"A\"],\"state\":\"UNPASSED\"}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;
    private String examId;
    /**
     * Stands for the component's lazy start. A page waits until it emits or completes, so a test
     * can hold a page before it loads.
     */
    private PublishSubject<Boolean> ready;

    @Before
    public void setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        server = LocalServer.start(folder.getRoot());
        // as ExamComponent.onInit and MeasurePlatformHelper.onInit set the module up
        AppContextUtil.init(ctx);
        ExamDataConfig.setInstance(new ExamDataConfig.Builder().setBaseUrl(server.baseUrl())
                .setResGatewayBaseUrl(server.baseUrl()).setPlatformType(PlatformType.E_LEARNING).build());
        ExamPlatform.setInstance(new ExamPlatform.Builder().setBaseUrl(server.baseUrl()).setResGatewayBaseUrl(server.baseUrl())
                .setSubmitAnswerIntervalTime(10).setSubmitAnswerIntervalSubjects(2).build());
        FlowManager.init(new FlowConfig.Builder(ctx).addDatabaseHolder(ExamDataGeneratedDatabaseHolder.class).build());
        new BriteDbFlowInitializer();
        ready = PublishSubject.create();
        LazyInitManager.putReadyObservable("com.nd.hy.e-exam", ready);
        List<Object> parts = new ArrayList<>();
        List<Object> questions = new ArrayList<>();
        // Two items, i1 and i2, each with choices A and B and correct response A.
        for (String id : new String[]{"i1", "i2"}) {
            server.store().add("/v1/qti/items", map("identifier", id, "prompt", "Pick " + id,
                    "choices", Arrays.asList(map("identifier", "A", "text", "a"), map("identifier", "B", "text", "b")),
                    "correct_response", Arrays.asList("A")), "id");
            parts.add(map("type", "assessment_item_ref", "identifier", id));
            // The exam's answer list for the server's grading: the passed answer, worth 50 points.
            questions.add(map("id", id, "answer", map("RESPONSE", map("value", Arrays.asList("A"), "state", "PASSED")), "score", 50));
        }
        // The QTI paper nests one test part, one section and both item refs.
        Object qtiPaper = map("item", map("test_parts", Arrays.asList(map("assessment_sections",
                Arrays.asList(map("title", "Part 1", "section_parts", parts))))));
        // paper_location 4, unlike the e-learning paper's 1.
        examId = String.valueOf(server.store().add("/v1/exams", map("name", "Safety", "duration", 600, "passing_score", 50,
                "total_score", 100, "paper_location", 4, "qti_paper", qtiPaper, "questions", questions), "id").get("id"));
    }

    @After
    public void tearDown() {
        LocalServer.stop();
        // the answering page bound the server time to this test's application
        ExamServerTimeUtils.onDestroy();
    }

    /**
     * Builds an ordered map from alternating key and value arguments; keys must be Strings and the
     * count must be even.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Polls the condition, advancing the main looper 100 ms before each check that fails, so
     * posted work and delays on the main thread can run. The final assert fails the test if the
     * condition is still false.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> {
            if (!condition.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            return condition.getAsBoolean();
        });
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Skips started intents until one names the wanted class. Earlier ones, such as the analysis
     * page's own launcher, are dropped. If none matches, getNextStartedActivity gives null and
     * this throws NullPointerException.
     */
    private FragmentActivity open(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(cls.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return (FragmentActivity) Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Gives 0 while the pager or its adapter is not there yet, so the waits can poll safely.
     */
    private static int pages(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_problem);
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private static JsDataBridgeApi bridge(FragmentActivity activity) {
        return bridge(activity, 0, "JsDataBridgeApi");
    }

    /** The player's interface on the page of the quiz at this position, as the page's script gets it. */
    @SuppressWarnings("unchecked")
    private static <T> T bridge(FragmentActivity activity, int position, String name) {
        // Gives null while the body at that position has no view. Otherwise it gives the object
        // registered on its WebView under that interface name.
        View page = body(activity, position);
        return page == null ? null : (T) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface(name);
    }

    /**
     * Searches the child fragments of every top-level fragment for a body whose "PROBLEM_POSITION"
     * argument matches and whose view exists. The first match wins.
     */
    private static View body(FragmentActivity activity, int position) {
        for (Fragment container : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment body : container.getChildFragmentManager().getFragments()) {
                if (body instanceof BaseBodyFragment && body.getView() != null && body.getArguments().getInt("PROBLEM_POSITION") == position) {
                    return body.getView();
                }
            }
        }
        return null;
    }

    private List<Map<String, Object>> sessions() {
        return server.store().list("/exam_sessions");
    }

    @Test
    public void answerSubmitAndAnalyseQtiPaper() throws Exception {
        // cmp exam_response?exam_id= builds this config (MeasurePlatformHelper) and opens the QTI container
        ResponseContainerActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), new MeasureProblemConfig.Builder().setExamId(examId)
                .setMeasureProblemType(MeasureProblemType.NORMAL_RESPONSE).setMeasureType(MeasureType.EXAM)
                .setNeedGetPrepareInfo(true).setResultPageBaseCmp("cmp://com.nd.hy.e-exam/result").setFormCmp(true)
                .setPaperType(PaperType.QTI).build());
        FragmentActivity page = open(ResponseContainerActivity.class);
        // the page waits for the component's ready work
        shadowOf(Looper.getMainLooper()).idle();
        // No session is created before readiness.
        assertTrue(sessions().isEmpty());
        ready.onNext(true);
        ready.onCompleted();
        // Loaded means two pages, a bridge on page 0 and quiz JSON for position 0.
        await(() -> pages(page) == 2 && bridge(page) != null && bridge(page).getQuizJson(0) != null);
        // Opening the paper created the session with status 8.
        assertEquals(8, ((Number) sessions().get(0).get("status")).intValue());

        // the player reads the quiz and reports the answers
        JsDataBridgeApi js = bridge(page);
        assertTrue(js.getQuizJson(0).contains("Pick i1"));
        // The answering page reports type "1"; the analysis page below reports "17".
        assertEquals("1", js.getQtiType());
        // The indicator is "position+1/count".
        assertEquals("1/2", js.getQuizPositionIndicator(0));
        js.onUserAnswerChange(0, RIGHT);
        js.onUserAnswerChange(1, WRONG);
        assertEquals(RIGHT, js.getUserAnswerJson(0));

        // submit: the answers are saved, the paper is marked
        // past the double-click guard (wall-clock 400 ms, kept across tests)
        Thread.sleep(450);
        page.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submit asks for confirmation in a dialog fragment, which must be confirmed.
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("ManualSubmitDialogFragment");
        dialog.getView().findViewById(R.id.tv_confirm_sure).performClick();
        await(() -> ((Number) sessions().get(0).get("status")).intValue() == 64);
        // i1 right and i2 wrong give 50.
        assertEquals(50.0, ((Number) sessions().get(0).get("score")).doubleValue(), 0.01);

        // the analysis of the session, all questions then the wrong ones only
        AnalyseContainerActivity.launch(page, new MeasureProblemConfig.Builder().setExamId(examId)
                .setSessionId(String.valueOf(sessions().get(0).get("session_id"))).setMeasureProblemType(MeasureProblemType.ALL_ANALYSE)
                .setMeasureType(MeasureType.EXAM).setNeedGetPrepareInfo(true).setPaperType(PaperType.QTI).build());
        FragmentActivity analyse = open(AnalyseContainerActivity.class);
        await(() -> pages(analyse) == 2 && bridge(analyse) != null && bridge(analyse).getQuizJson(0) != null);
        assertEquals("17", bridge(analyse).getQtiType());
        // The filter click is guarded like submit.
        Thread.sleep(450);
        // The wrong-answers filter leaves one page, for i2.
        analyse.findViewById(R.id.rb_error_analyse).performClick();
        await(() -> pages(analyse) == 1);
        JsDataBridgeApi wrongOnly = bridge(analyse);
        // The single page keeps i2's place in the paper, "2/2".
        assertEquals("2/2", wrongOnly.getQuizPositionIndicator(0));
        assertEquals(WRONG, wrongOnly.getUserAnswerJson(0));
        // analysis takes no answers
        wrongOnly.onUserAnswerChange(0, RIGHT);
        assertEquals(WRONG, wrongOnly.getUserAnswerJson(0));
        // Position 1 no longer exists in the filtered pager.
        assertNull(wrongOnly.getQuizJson(1));
    }

    /**
     * The same exam config with either the pass-barrier or the normal response type.
     */
    private MeasureProblemConfig.Builder examResponse(boolean barrier) {
        // as MeasurePlatformHelper builds it for cmp exam_response?exam_id=&exam_type=
        return new MeasureProblemConfig.Builder().setExamId(examId)
                .setMeasureProblemType(barrier ? MeasureProblemType.PASS_BARRIER : MeasureProblemType.NORMAL_RESPONSE)
                .setMeasureType(MeasureType.EXAM).setNeedGetPrepareInfo(true).setResultPageBaseCmp("cmp://com.nd.hy.e-exam/result")
                .setFormCmp(true).setPaperType(PaperType.QTI);
    }

    /**
     * Completes readiness without a value, which lets the page go on. The test then launches,
     * opens the page and waits until both pages and the first quiz are loaded.
     */
    private FragmentActivity launch(MeasureProblemConfig config) throws Exception {
        ready.onCompleted();
        ResponseContainerActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), config);
        FragmentActivity page = open(ResponseContainerActivity.class);
        await(() -> pages(page) == 2 && bridge(page) != null && bridge(page).getQuizJson(0) != null);
        return page;
    }

    /**
     * Builds an answer record for the data layer; the QTI answer JSON is parsed into plain maps
     * and lists.
     */
    private AnswerInfo answer(String sessionId, String questionId, String json) throws Exception {
        AnswerInfo a = new AnswerInfo();
        a.setExamId(examId);
        a.setSessionId(sessionId);
        a.setQuestionId(questionId);
        a.setQtiAnswer(ObjectMapperUtils.getMapperInstance().readValue(json, Object.class));
        return a;
    }

    /**
     * Prepares and starts the exam through the data layer without any page, giving a server
     * session that tests fill with answers beforehand.
     */
    private String startedSession() {
        DataLayer.ProblemService problems = ExamDataLayerHelper.INSTANCE.getProblemService();
        UserExam prepared = problems.prepareExam(examId, new PrepareExamBody(null)).toBlocking().single();
        return problems.startExamV2(examId, prepared.getSessionId()).toBlocking().single().getSessionId();
    }

    @Test
    public void passBarrierSubmitsEachQuestionThenThePaper() throws Exception {
        FragmentActivity page = launch(examResponse(true).build());
        // the pager does not swipe; each question is confirmed on its own and judged by the server
        for (int position = 0; position < 2; position++) {
            final int p = position;
            // The pager has reached this question and its body exists.
            await(() -> ((ViewPager) page.findViewById(R.id.vp_problem)).getCurrentItem() == p && body(page, p) != null);
            JsNotifyApi notify = bridge(page, p, "JsNotifyApi");
            // Tells the page the quiz type is supported, which the confirm flow below needs.
            notify.onSupportQuizType(p, true);
            JsDataBridgeApi js = bridge(page, p, "JsDataBridgeApi");
            js.onUserAnswerChange(p, p == 0 ? RIGHT : WRONG);
            // past the double-click guard (wall-clock 400 ms)
            Thread.sleep(450);
            // Each question is confirmed on its own and judged by the server.
            body(page, p).findViewById(R.id.tv_submit_answer).performClick();
            await(() -> body(page, p).findViewById(R.id.tv_response_result).getVisibility() == View.VISIBLE);
            // i1 is shown as right and i2 as wrong.
            assertEquals(page.getString(p == 0 ? R.string.hyee_right : R.string.hyee_error),
                    ((TextView) body(page, p).findViewById(R.id.tv_response_result)).getText().toString());
        }
        // after the last question the paper is submitted
        await(() -> ((Number) sessions().get(0).get("status")).intValue() == 64);
        // One right answer of two: 50.
        assertEquals(50.0, ((Number) sessions().get(0).get("score")).doubleValue(), 0.01);
    }

    @Test
    public void timeUpShowsTheAutoSubmitDialogFromTheMainThread() throws Exception {
        // A 5 s duration makes the countdown end within the test.
        server.store().get("/v1/exams", examId).put("duration", 5);
        FragmentActivity page = launch(examResponse(false).build());
        // the page's presenter, its view seen through a recorder of the thread of each time-up call
        java.lang.reflect.Field field = BaseContainerFragment.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        BaseContainerPresenter presenter = (BaseContainerPresenter) field.get(page.getSupportFragmentManager().getFragments().get(0));
        BaseContainerContract.View view = presenter.mView;
        List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
        // A proxy view records, for each showAutoSubmitDialog call, whether it ran on the main
        // looper. It then forwards every call to the real view.
        presenter.mView = (BaseContainerContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseContainerContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showAutoSubmitDialog")) {
                        onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                    }
                    return method.invoke(view, args);
                });
        // the countdown reaches zero and the dialog comes a moment later
        await(() -> !onMainThread.isEmpty() && page.getSupportFragmentManager().findFragmentByTag("AutoSubmitDialogFragment") != null);
        // Exactly one call, made on the main thread.
        assertEquals(Arrays.asList(true), onMainThread);
    }

    @Test
    public void brushShowsResultsAtOnceAndAsksForAnAnswer() throws Exception {
        // i1 is answered on the server before the page opens.
        String sessionId = startedSession();
        DataLayer.ProblemService problems = ExamDataLayerHelper.INSTANCE.getProblemService();
        problems.saveAnswerInfoListToRemoteV2(examId, sessionId, Arrays.asList(answer(sessionId, "i1", RIGHT))).toBlocking().single();
        // as the exercise preparation page builds a brush config
        FragmentActivity page = launch(MeasureProblemConfigHelper.create(problems.getExamDetail(examId).toBlocking().single(),
                MeasureType.EXERCISE, MeasureProblemType.BRUSH, null));
        // the answered question comes back judged and locked
        assertEquals(RIGHT, bridge(page).getUserAnswerJson(0));
        bridge(page).onUserAnswerChange(0, WRONG);
        // Answer changes to an already judged question are ignored.
        assertEquals(RIGHT, bridge(page).getUserAnswerJson(0));
        // the page's player interfaces come with its lazy create
        await(() -> body(page, 1) != null && bridge(page, 1, "JsNotifyApi") != null);
        JsNotifyApi notify = bridge(page, 1, "JsNotifyApi");
        // Support and load success must both be reported before the confirm button shows.
        notify.onSupportQuizType(1, true);
        notify.loadQuizSuccess(1);
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = body(page, 1).findViewById(R.id.tv_submit_answer);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // not answered: the undo dialog
        Thread.sleep(450);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming without an answer shows the undo dialog.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("showUndoDialog") != null);
        JsDataBridgeApi js = bridge(page, 1, "JsDataBridgeApi");
        js.onUserAnswerChange(1, WRONG);
        // past the double-click guard (wall-clock 400 ms)
        Thread.sleep(450);
        confirm.performClick();
        // After a confirm with an answer, the button hides.
        assertEquals(View.GONE, confirm.getVisibility());
        js.onUserAnswerChange(1, RIGHT);
        // The confirmed answer is locked: the later RIGHT is ignored.
        assertEquals(WRONG, js.getUserAnswerJson(1));
    }

    @Test
    public void continuedPaperAsksWhichAnswersToKeep() throws Exception {
        // The server holds RIGHT for i1 and the local database holds WRONG, so the pages differ on
        // i1.
        String sessionId = startedSession();
        DataLayer.ProblemService problems = ExamDataLayerHelper.INSTANCE.getProblemService();
        problems.saveAnswerInfoListToRemoteV2(examId, sessionId, Arrays.asList(answer(sessionId, "i1", RIGHT))).toBlocking().single();
        problems.saveAnswerInfoToDb(answer(sessionId, "i1", WRONG)).toBlocking().single();
        // the server's answers: the session goes on at the first question not answered
        FragmentActivity page = keepTheServersAnswers();
        // The server's RIGHT wins over the local WRONG.
        assertEquals(RIGHT, bridge(page).getUserAnswerJson(0));
        // The pager continues at i2, the first question not answered.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_problem)).getCurrentItem());
    }

    @Test
    public void keepingTheServersAnswersKeepsTheOtherLocalOnes() throws Exception {
        String sessionId = startedSession();
        DataLayer.ProblemService problems = ExamDataLayerHelper.INSTANCE.getProblemService();
        problems.saveAnswerInfoListToRemoteV2(examId, sessionId, Arrays.asList(answer(sessionId, "i1", RIGHT))).toBlocking().single();
        problems.saveAnswerInfoToDb(answer(sessionId, "i1", WRONG)).toBlocking().single();
        // answered here only, not sent yet
        problems.saveAnswerInfoToDb(answer(sessionId, "i2", WRONG)).toBlocking().single();
        FragmentActivity page = keepTheServersAnswers();
        assertEquals(RIGHT, bridge(page).getUserAnswerJson(0));
        // i2's local answer is kept, since the server has none for it.
        assertEquals(WRONG, bridge(page).getUserAnswerJson(1));
    }

    /** Opens the started paper, whose answers differ from the server's, and keeps the server's answers. */
    private FragmentActivity keepTheServersAnswers() throws Exception {
        ready.onCompleted();
        ResponseContainerActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), examResponse(false).build());
        FragmentActivity page = open(ResponseContainerActivity.class);
        await(() -> page.getSupportFragmentManager().findFragmentByTag("showAnswerConflictDialog") != null);
        android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag("showAnswerConflictDialog")).getDialog();
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until both pages load and the first answer is restored.
        await(() -> pages(page) == 2 && bridge(page) != null && bridge(page).getUserAnswerJson(0) != null);
        return page;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> remoteAnswers() {
        return (Map<String, Object>) sessions().get(0).get("answers");
    }

    @Test
    public void answersAreSavedOnTimeAndOnExit() throws Exception {
        FragmentActivity page = launch(examResponse(false).build());
        JsDataBridgeApi js = bridge(page);
        js.onUserAnswerChange(0, RIGHT);
        js.onUserAnswerChange(1, WRONG);
        // the countdown saves the answers every interval_time s once interval_subjects are pending
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> {
            if (remoteAnswers().isEmpty()) {
                // Each failed check advances the main looper 5 s, moving the countdown toward the
                // 10 s save interval.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            return !remoteAnswers().isEmpty();
        });
        // Both pending answers were saved in one pass.
        assertEquals(2, remoteAnswers().size());
        // the page has taken the server's answer (the saved answers are submitted)
        java.lang.reflect.Field field = com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment.class
                .getDeclaredField("mProblemContext");
        field.setAccessible(true);
        com.nd.hy.android.problem.core.theatre.ProblemContext context = (com.nd.hy.android.problem.core.theatre.ProblemContext)
                field.get(page.getSupportFragmentManager().getFragments().get(0));
        // Waits until no answers remain waiting to be submitted.
        await(() -> com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager.getNeedSubmittedUserAnswerSize(context) == 0);
        // a changed answer is saved when the user leaves
        js.onUserAnswerChange(1, RIGHT);
        // Back opens the exit dialog instead of closing the page.
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // the dialog's buttons get their clicks with its lazy create
        await(() -> page.getSupportFragmentManager().findFragmentByTag("ExitDialogFragment").getView()
                .findViewById(R.id.tv_confirm_sure).hasOnClickListeners());
        // Confirming the exit closes the page and triggers the save.
        page.getSupportFragmentManager().findFragmentByTag("ExitDialogFragment").getView()
                .findViewById(R.id.tv_confirm_sure).performClick();
        await(page::isFinishing);
        // RIGHT is parsed into a map to compare it with the stored "qti_answer" by structure
        // rather than as text.
        Map<?, ?> right = ObjectMapperUtils.getMapperInstance().readValue(RIGHT, Map.class);
        // the save on leaving runs in the background
        await(() -> right.equals(((Map<?, ?>) remoteAnswers().get("i2")).get("qti_answer")));
    }
}
