package com.nd.hy.android.ele.exam;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.helper.ExamCenterPlatformHelper;
import com.nd.hy.android.e.exam.center.main.view.competition.prepare.CompetitionPrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.competition.result.CompetitionResultActivity;
import com.nd.hy.android.e.exam.center.main.view.list.ExamCenterListActivity;
import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.ele.android.measure.problem.common.MeasureResultConfig;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.ele.exam.view.list.ExamListActivity;
import com.nd.hy.android.ele.exam.view.list.ExerciseListActivity;
import com.nd.hy.android.ele.exam.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.ele.exam.view.prepare.ExercisePrepareActivity;
import com.nd.hy.android.ele.exam.view.ranking.ExamRankingListActivity;
import com.nd.hy.android.ele.exam.view.result.CustomExamResultActivity;
import com.nd.hy.android.ele.exam.view.sample.SampleCmpActivity;
import com.nd.hy.android.ele.exam.view.sample.SampleContainerActivity;
import com.nd.hy.android.ele.exam.view.result.MeasureResultActivity;
import com.nd.hy.android.problem.patterns.view.home.PatternActivity;
import com.nd.sdp.android.module.mutual.MutualComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam component joined by the app config: its pages and events, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class ExamComponentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(folder.getRoot());
        // each test's app starts the component afresh, as a new process would
        java.lang.reflect.Field hasInit = ExamComponent.class.getDeclaredField("sHasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        java.lang.reflect.Field platform = com.nd.hy.android.ele.exam.helper.MeasurePlatformHelper.class.getDeclaredField("mInstance");
        platform.setAccessible(true);
        platform.set(null, null);
        AppFactory.instance().init(app, new Json2Std(JsonFileUtils.getJosnFromFile(app, AppFactory.CONFIG_FILE)
                .replace(LocalServer.configuredBaseUrl(), server.baseUrl())).getResultMap());
        // and the hub's channel init, which hands the exam center (its once-only init) the hub's page hosts; reset once the
        // config names this test's server, as the app's own start runs that init on an io thread too, at any moment
        java.lang.reflect.Field center = ExamCenterPlatformHelper.class.getDeclaredField("mInstance");
        center.setAccessible(true);
        center.set(null, null);
        java.lang.reflect.Field hub = MutualComponent.class.getDeclaredField("sHasInit");
        hub.setAccessible(true);
        hub.set(null, false);
        // the start runs it on an io thread at once, before any page
        MutualComponent.init();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
        // the pages bound the server time to this test's application
        ExamServerTimeUtils.onDestroy();
    }

    /** An e-learning exam of two single-choice questions (right: A, then B), 50 points each. */
    private String exam(Object... extra) {
        List<Object> ids = new ArrayList<>();
        List<Object> questions = new ArrayList<>();
        for (String right : new String[]{"A", "B"}) {
            String id = String.valueOf(server.store().add("/v1/questions", map("question_type", 10, "sub_questions", Arrays.asList(
                    map("question_type", 10, "body", "Pick " + right, "options", Arrays.asList("a", "b"), "answer", right, "score", 50))), "id").get("id"));
            ids.add(id);
            questions.add(map("id", id, "answer", right, "score", 50));
        }
        Map<String, Object> exam = map("name", "Safety", "duration", 600, "passing_score", 60, "total_score", 100, "question_count", 2,
                "paper_location", 1, "ranking_able", true, "analysis_allowed", true,
                "paper", map("paper_parts", Arrays.asList(map("title", "Part 1", "question_ids", ids))), "questions", questions);
        for (int i = 0; i < extra.length; i += 2) {
            exam.put((String) extra[i], extra[i + 1]);
        }
        return String.valueOf(server.store().add("/v1/exams", exam, "id").get("id"));
    }

    private Activity next(Class<? extends Activity> cls) throws Exception {
        // a page may start after a load on another thread: wait for it, keeping it once found
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = found[0];
            while (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) {
                    return false;
                }
            }
            found[0] = intent;
            return true;
        });
        Intent intent = found[0];
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends View> List<T> views(Activity page, Class<T> cls) {
        List<T> found = new ArrayList<>();
        collect(page.getWindow().getDecorView(), cls, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> cls, List<T> found) {
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cls, found);
            }
        }
    }

    private static void click(Activity page, int textId) {
        for (Button b : views(page, Button.class)) {
            if (!(b instanceof CheckBox) && b.getText().toString().equals(page.getString(textId))) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + page.getString(textId));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void prepareAnswerSubmitAndSeeTheResult() throws Exception {
        String examId = exam();
        AppFactory.instance().goPage(app, "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + examId);
        Activity prepare = next(ExamPrepareActivity.class);
        // the first page runs the component's init, which points the exam data at the app config's host
        waitFor(() -> text(prepare, R.id.tv_exam_statue).equals(prepare.getString(R.string.hyee_start)));
        assertEquals(server.baseUrl(), com.nd.hy.android.ele.exam.data.config.ExamPlatform.getInstance().getBaseUrl());
        assertEquals("Safety", text(prepare, R.id.tv_header_center));
        // start prepares and starts a session, then opens the e-learning paper
        Thread.sleep(450);
        prepare.findViewById(R.id.tv_exam_statue).performClick();
        PatternActivity[] paper = new PatternActivity[1];
        paper[0] = (PatternActivity) next(PatternActivity.class);
        waitFor(() -> views(paper[0], CheckBox.class).size() == 2);
        views(paper[0], CheckBox.class).get(0).performClick();
        waitFor(() -> views(paper[0], CheckBox.class).size() == 2 && !views(paper[0], CheckBox.class).get(0).isChecked());
        views(paper[0], CheckBox.class).get(0).performClick();
        click(paper[0], R.string.hyee_submit);
        // the result page of the config's result activity shows the marked score
        waitFor(() -> paper[0].isFinishing());
        Activity result = next(MeasureResultActivity.class);
        waitFor(() -> text(result, R.id.tv_exam_result_score).equals("50"));
        assertEquals(result.getString(R.string.hyee_exam_fail), text(result, R.id.tv_exam_result_pass_status));
    }

    /** A session of the current user submitted with these answers (as the answering page sends them). */
    private String submitted(String examId, String... answers) {
        // the component's init, as its first page runs it
        ExamComponent.init();
        DataLayer.ProblemService problems = ExamDataLayerHelper.INSTANCE.getProblemService();
        String sessionId = problems.prepareExam(examId, new PrepareExamBody(null)).toBlocking().single().getSessionId();
        problems.startExamV2(examId, sessionId).toBlocking().single();
        List<AnswerInfo> infos = new ArrayList<>();
        for (int i = 0; i < answers.length; i++) {
            AnswerInfo info = new AnswerInfo();
            info.setQuestionId(String.valueOf(i + 1));
            info.setAnswer(answers[i]);
            infos.add(info);
        }
        problems.saveAnswerInfoListToRemote(examId, sessionId, infos).toBlocking().single();
        problems.submitExam(examId, sessionId).toBlocking().single();
        return sessionId;
    }

    /** Opens a page by the component's route, from a page of the app. */
    private Activity open(String url, Class<? extends Activity> cls) throws Exception {
        AppFactory.instance().goPage(Robolectric.buildActivity(Activity.class).setup().get(), url);
        return next(cls);
    }

    /** A time that many hours from now, as the exam server writes it. */
    private static String iso(int hours) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + hours * 3600 * 1000L));
    }

    @Test
    public void anExamNotOpenYetCannotBeStarted() throws Exception {
        Activity prepare = open("cmp://com.nd.hy.e-exam/exam_preparation?examId=" + exam("begin_time", iso(2)), ExamPrepareActivity.class);
        // the start waits: the button is off until the begin time
        waitFor(() -> text(prepare, R.id.tv_header_center).equals("Safety"));
        assertFalse(prepare.findViewById(R.id.tv_exam_statue).isEnabled());
        assertEquals(prepare.getString(R.string.hyee_exam_status_waiting), text(prepare, R.id.tv_score_status));
        prepare.findViewById(R.id.tv_exam_statue).performClick();
        assertEquals(0, server.store().list("/exam_sessions").size());
    }

    @Test
    public void aPreparationPageStaysWhenTheServerTimeFails() throws Exception {
        // the server's clock cannot be read before the exam was loaded: the page says so and stays
        server.handle("/v1/m/other/date", req -> localserver.Reply.error(500, "LOCALSERVER/ERROR", "down"));
        Activity prepare = open("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + exam(), ExamPrepareActivity.class);
        waitFor(() -> prepare.getString(R.string.hyee_str_tips_synctime_fails).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(prepare.isFinishing());
    }

    @Test
    public void theTotalScoreIsRoundedHalfUp() throws Exception {
        Activity prepare = open("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + exam("total_score", 85.35), ExamPrepareActivity.class);
        waitFor(() -> text(prepare, R.id.tv_header_center).equals("Safety"));
        assertTrue(text(prepare, R.id.tv_pass_score).startsWith("总分 85.4 "));
    }

    @Test
    public void myListsRankingAndScores() throws Exception {
        String examId = exam();
        String exerciseId = exam("type", "exercise", "name", "Drill");
        submitted(examId, "A", "B");
        // my exams and my exercises, each opening its preparation page
        Activity exams = open("cmp://com.nd.hy.e-exam/my_exam_list", ExamListActivity.class);
        android.widget.ListView list = (android.widget.ListView) exams.findViewById(R.id.lv_score);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Safety  100", list.getAdapter().getItem(0));
        Activity exercises = open("cmp://com.nd.hy.e-exam/my_exercise_list", ExerciseListActivity.class);
        android.widget.ListView drills = (android.widget.ListView) exercises.findViewById(R.id.lv_score);
        waitFor(() -> drills.getAdapter() != null && drills.getAdapter().getCount() == 1);
        drills.performItemClick(null, 0, 0);
        // the exercise page; a synced exercise (the app event) reloads it
        Activity exercise = next(ExercisePrepareActivity.class);
        waitFor(() -> text(exercise, R.id.tv_exam_statue).equals(exercise.getString(R.string.hyee_start)));
        // the ranking of the exam, the user first
        Activity ranking = open("cmp://com.nd.hy.e-exam/exam_ranking?exam_id=" + examId + "&ranking_type=1", ExamRankingListActivity.class);
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) ranking.findViewById(R.id.rv_rank_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && text(ranking, R.id.tv_mine_rank).equals("1"));
        // an exam of the list opens its preparation page with the best score
        list.performItemClick(null, 0, 0);
        Activity prepare = next(ExamPrepareActivity.class);
        waitFor(() -> text(prepare, R.id.tv_score_status).equals("100"));
    }

    @Test
    public void exerciseSyncEventReloadsItsPage() throws Exception {
        String exerciseId = exam("type", "exercise");
        Activity exercise = open("cmp://com.nd.hy.e-exam/exercise_preparation?exercise_id=" + exerciseId + "&sync_progress=1",
                ExercisePrepareActivity.class);
        waitFor(() -> text(exercise, R.id.tv_exam_statue).equals(exercise.getString(R.string.hyee_start)));
        submitted(exerciseId, "A");
        // the course component reports the synced progress as an app event, the component hands it to its pages
        AppFactory.instance().triggerEvent(app, "ele.measure.ON_EXERCISE_SYNC_SUCCESS", new com.nd.smartcan.appfactory.nativejs.util.MapScriptable());
        waitFor(() -> text(exercise, R.id.tv_exam_statue).equals(exercise.getString(R.string.hyee_start_again)));
        // the best score of the marked exercise
        assertEquals("50", text(exercise, R.id.tv_score_status));
        // a project that is no longer available is told on the page in front
        com.nd.hy.android.commons.bus.EventBus.postEvent("EleProjectNotAvailable", "closed");
        waitFor(() -> ((android.support.v4.app.FragmentActivity) exercise).getSupportFragmentManager().findFragmentByTag("CommonConfirmFragment") != null);
    }

    @Test
    public void demoPagesOpenTheComponentsPages() throws Exception {
        // each demo button opens its page through the component
        Activity sample = open("cmp://com.nd.hy.e-exam/sample_cmp", SampleCmpActivity.class);
        // the buttons get their clicks once the component's lazy init has run
        waitFor(() -> sample.findViewById(R.id.tv_exam_prepare) != null && sample.findViewById(R.id.tv_exam_prepare).hasOnClickListeners());
        sample.findViewById(R.id.tv_exam_prepare).performClick();
        next(ExamPrepareActivity.class);
        open("cmp://com.nd.hy.e-exam/sample_other", SampleContainerActivity.class);
        // the video exercise: its questions from the copied file, marked at once, handed back on exit
        sample.findViewById(R.id.tv_video_exercise).performClick();
        PatternActivity video = (PatternActivity) next(PatternActivity.class);
        waitFor(() -> views(video, CheckBox.class).size() == 2);
        assertEquals(3, video.getProblemContext().getQuizTotalCount());
        views(video, CheckBox.class).get(0).performClick();
        waitFor(() -> video.getProblemContext().getUserAnswer(0).getResult() == 1);
        click(video, R.string.hyee_exit);
        waitFor(video::isFinishing);
        assertTrue(video.getProblemContext().getUserAnswer(0).isSubmitted());
    }

    @Test
    public void aCustomExamNotBegunCanBeStarted() throws Exception {
        // a custom exam before its first session: no result yet, and its start
        Activity prepare = open("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + exam("name", "Survey", "sub_type", 1), ExamPrepareActivity.class);
        waitFor(() -> text(prepare, R.id.tv_header_center).equals("Survey"));
        assertEquals(prepare.getString(R.string.hyee_start), text(prepare, R.id.tv_exam_statue));
        assertEquals(prepare.getString(R.string.hyee_exam_status_uncounted), text(prepare, R.id.tv_score_status));
        assertFalse(prepare.findViewById(R.id.rl_tip).isShown());
    }

    @Test
    public void customExamResultOpensItsWebPage() throws Exception {
        // a custom exam's result (as the answering page hands it on) links to its result page on the web
        String examId = exam("name", "Survey", "sub_type", 1);
        Activity result = customExamResult(examId);
        waitFor(() -> text(result, R.id.tv_header_center).equals("Survey"));
        assertEquals("结果：A1", text(result, R.id.tv_custom_result_title));
        assertEquals(result.getString(R.string.hyee_exam_result_query_detail), text(result, R.id.tv_result_query_detail));
        assertTrue(result.findViewById(R.id.tv_result_query_detail).isShown());
        assertFalse(result.findViewById(R.id.rl_exam_result_loading).isShown());
        result.findViewById(R.id.tv_result_query_detail).performClick();
        Activity web = next(CustomExamResultActivity.class);
        waitFor(() -> server.baseUrl().concat("/results?code=A1").equals(shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_result)).getLastLoadedUrl()));
        assertEquals("Survey", text(web, R.id.tv_header_center));
    }

    @Test
    public void aCustomExamsResultShowsWhenItsDetailFails() throws Exception {
        // a custom exam's result when the exam's detail cannot be loaded: the handed-in result and its web page still open
        String examId = exam("name", "Survey", "sub_type", 1);
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        server.handle("/v1/m/exams", req -> {
            asked.incrementAndGet();
            return localserver.Reply.error(500, "LOCALSERVER/ERROR", "down");
        });
        Activity result = customExamResult(examId);
        waitFor(() -> asked.get() > 0);
        // the failed reply reaches the page
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("结果：A1", text(result, R.id.tv_custom_result_title));
        result.findViewById(R.id.tv_result_query_detail).performClick();
        Activity web = next(CustomExamResultActivity.class);
        waitFor(() -> server.baseUrl().concat("/results?code=A1").equals(shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_result)).getLastLoadedUrl()));
    }

    /** The result page of a custom exam, as the answering page hands on its result A1 with its web page. */
    private Activity customExamResult(String examId) {
        UserExam submitted = new com.fasterxml.jackson.databind.ObjectMapper()
                .setPropertyNamingStrategy(com.fasterxml.jackson.databind.PropertyNamingStrategies.SNAKE_CASE)
                .convertValue(map("exam_id", examId, "status", 64, "user_exam_data",
                        map("result_code", "A1", "result_url", server.baseUrl() + "/results?code=")), UserExam.class);
        Intent intent = new Intent(app, MeasureResultActivity.class).putExtra("MEASURE_RESULT_CONFIG", new MeasureResultConfig.Builder()
                .setMeasureId(examId).setMeasureType(MeasureType.EXAM_CUSTOM).setUserExam(submitted).build());
        return Robolectric.buildActivity(MeasureResultActivity.class, intent).setup().get();
    }

    @Test
    public void aCustomExamHandedInShowsItsResult() throws Exception {
        // a custom exam answered and handed in: 结果：<score>, then the exam's text, or its page with the score; the score as 最近成绩
        for (String[] extra : new String[][]{{"result_text", "Well done"}, {"result_url", server.baseUrl() + "/results?code="}}) {
            String url = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + exam("sub_type", 1, extra[0], extra[1]);
            Activity prepare = open(url, ExamPrepareActivity.class);
            waitFor(() -> text(prepare, R.id.tv_exam_statue).equals(prepare.getString(R.string.hyee_start)));
            Thread.sleep(450);
            prepare.findViewById(R.id.tv_exam_statue).performClick();
            PatternActivity paper = (PatternActivity) next(PatternActivity.class);
            waitFor(() -> views(paper, CheckBox.class).size() == 2);
            views(paper, CheckBox.class).get(0).performClick();
            waitFor(() -> views(paper, CheckBox.class).size() == 2 && !views(paper, CheckBox.class).get(0).isChecked());
            views(paper, CheckBox.class).get(0).performClick();
            click(paper, R.string.hyee_submit);
            Activity result = next(MeasureResultActivity.class);
            waitFor(() -> text(result, R.id.tv_custom_result_title).equals("结果：50"));
            if (extra[0].equals("result_text")) {
                assertEquals("Well done", text(result, R.id.tv_custom_result));
            } else {
                result.findViewById(R.id.tv_result_query_detail).performClick();
                Activity web = next(CustomExamResultActivity.class);
                waitFor(() -> extra[1].concat("50").equals(shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_result)).getLastLoadedUrl()));
            }
            Activity again = open(url, ExamPrepareActivity.class);
            waitFor(() -> text(again, R.id.tv_score_status).equals("50"));
            assertEquals(again.getString(R.string.hyee_last_result), text(again, R.id.tv_best_score_title));
        }
    }

    @Test
    public void aChallengeInItsChallengeTimeOpensThePaper() throws Exception {
        // the exam center's competition page (under the hub) an hour after the end, inside its day of challenge time
        String examId = exam("sub_type", 3, "begin_time", iso(-2), "end_time", iso(-1), "end_answer_time", 86400);
        Activity prepare = open("cmp://com.nd.hy.elearning/competition_prepare?exam_id=" + examId, CompetitionPrepareActivity.class);
        waitFor(() -> prepare.findViewById(R.id.tv_competition_action).isShown());
        assertEquals("挑战", text(prepare, R.id.tv_competition_action));
        prepare.findViewById(R.id.tv_competition_action).performClick();
        PatternActivity paper = (PatternActivity) next(PatternActivity.class);
        waitFor(() -> views(paper, CheckBox.class).size() == 2);
        assertEquals(1, server.store().list("/exam_sessions").size());
    }

    /** The view showing that text once the page, laid out, shows it. */
    private static View shown(Activity page, String text) throws Exception {
        View root = page.getWindow().getDecorView();
        List<View> found = new ArrayList<>();
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            for (TextView t : views(page, TextView.class)) {
                if (t.getText().toString().equals(text) && t.isShown()) {
                    found.add(t);
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    @Test
    public void aRowOfTheExamCentersListOpensThePreparation() throws Exception {
        // a row of the exam center's list
        exam("begin_time", iso(-1), "end_time", iso(1));
        View name = shown(open("cmp://com.nd.elearning.exam-center/exam-list", ExamCenterListActivity.class), "Safety");
        ((View) name.getParent().getParent()).performClick();
        Activity prepare = next(ExamPrepareActivity.class);
        waitFor(() -> text(prepare, R.id.tv_exam_statue).equals(prepare.getString(R.string.hyee_start)));
    }

    @Test
    public void theCompetitionResultsAnalysisOpensTheMarkedPaper() throws Exception {
        // the analysis link of the exam center's result page
        String examId = exam("sub_type", 3);
        submitted(examId, "A", "B");
        Activity result = open("cmp://com.nd.hy.elearning/exam_result?exam_id=" + examId, CompetitionResultActivity.class);
        waitFor(() -> result.findViewById(R.id.ll_exam_result_main).isShown());
        Thread.sleep(500); // the page ignores a click within 400 ms of the last one
        result.findViewById(R.id.rl_exam_result_check).performClick();
        PatternActivity analysis = (PatternActivity) next(PatternActivity.class);
        waitFor(() -> views(analysis, CheckBox.class).size() == 2);
    }

    @Test
    public void aVideoInAQuestionStemShowsItsPlayer() throws Exception {
        // a stem {video:<id>} loads the video's resource and URLs and shows its cover between the texts
        String videoId = "0123456789abcdef0123456789abcdef0123";
        server.store().put("/v1/videos", videoId, map("video_type", 2, "front_cover_url", server.baseUrl() + "/cover.png"));
        server.store().add("/v1/videos/" + videoId + "/urls", map("video_id", videoId, "type", 2, "quality", 1,
                "urls", Arrays.asList(server.baseUrl() + "/v.mp4")), "id");
        String examId = exam();
        server.store().list("/v1/questions").get(0).put("sub_questions", Arrays.asList(map("question_type", 10,
                "body", "Watch {video:" + videoId + "} then pick", "options", Arrays.asList("a", "b"), "answer", "A", "score", 50)));
        server.store().update("/v1/questions");
        Activity paper = open("cmp://com.nd.hy.e-exam/exam_response?exam_id=" + examId + "&paper_location=1", PatternActivity.class);
        waitFor(() -> paper.findViewById(R.id.iv_front_cover) != null);
        assertEquals("Watch ", text(paper, R.id.tv_quiz_content_up));
        assertEquals("then pick", text(paper, R.id.tv_quiz_content_down));
    }
}
