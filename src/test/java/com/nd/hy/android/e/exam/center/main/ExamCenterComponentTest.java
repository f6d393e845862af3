/*
 * Drives the exam-center component under Robolectric against a LocalServer whose store each test
 * seeds with exams, a tag tree and exam sessions. AppFactory.init registers the components from a
 * JSON config. The exam component is ExamPages, which only records each page URL it is sent, and
 * jumps() turns those URLs into readable "page {params}" lines. setUp clears two static once-only
 * flags by reflection and the recorded URLs before init, so each test builds the component afresh
 * against its own server. Pages load asynchronously, so tests poll with waitFor, lay out
 * RecyclerViews by hand to get their rows, and assert on the activities that the cmp addresses
 * start.
 */
package com.nd.hy.android.e.exam.center.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.e.exam.center.main.config.ConditionConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterPlatformHelper;
import com.nd.hy.android.e.exam.center.main.view.competition.prepare.CompetitionPrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.competition.result.CompetitionResultActivity;
import com.nd.hy.android.e.exam.center.main.view.list.ExamCenterListActivity;
import com.nd.hy.android.e.exam.center.main.view.list.ExamCenterListFragment;
import com.nd.hy.android.e.exam.center.main.view.my.MyExamListActivity;
import com.nd.hy.android.e.exam.center.main.view.quiz.BrainQuizActivity;
import com.nd.hy.android.e.exam.center.main.view.sample.SampleContainerActivity;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam center's component, hub tab, competition pages and lists, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class ExamCenterComponentTest {
    /**
     * The exam center's own pages. open() and the tests append a page name and query to this
     * prefix.
     */
    private static final String CMP = "cmp://com.nd.elearning.exam-center/";
    /**
     * Prefix of every address routed to ExamPages. Jumps out of the exam center must start with
     * it.
     */
    private static final String EXAM = "cmp://com.nd.hy.e-exam/";
    /**
     * Formats an instant in UTC with milliseconds and a numeric offset ("+0000"), the time format
     * the seeded exams carry.
     */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withZone(ZoneOffset.UTC);

    /** The exam component as far as these tests reach it: the addresses it is sent. */
    public static class ExamPages extends ComponentBase {
        /**
         * Static, so it outlives each test instance. setUp clears it, and goPage appends to it in
         * call order.
         */
        static final List<String> URLS = new ArrayList<>();

        @Override
        public void goPage(Context context, PageUri pageUri) {
            // Only records the address and starts nothing. A jump therefore shows up here and not
            // as a started activity.
            URLS.add(pageUri.getPageUrl());
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LocalServer server;
    /**
     * The ConditionConfig objects that onFilter received, in arrival order. Each test instance
     * starts with an empty list.
     */
    private final List<ConditionConfig> filters = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server must run before init, because the component config embeds server.baseUrl().
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        // the once-only inits are kept by Robolectric across tests
        Field instance = ExamCenterPlatformHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Drops the helper's singleton, so the next use builds it against this test's application
        // and server.
        instance.set(null, null);
        Field hasInit = ExamCenterComponent.class.getDeclaredField("sHasInit");
        hasInit.setAccessible(true);
        // With the flag false, the component's lazy init runs again for this test.
        hasInit.set(null, false);
        ExamPages.URLS.clear();
        init("");
        // One category c1 "Subject" holding one tag t1 "Math". Exams tagged t1 match it, and the
        // brain quiz test clicks "Math".
        Map<String, Object> tag = new HashMap<>(map("id", "t1", "title", "Math", "children", Collections.emptyList()));
        Map<String, Object> category = new HashMap<>(map("id", "c1", "title", "Subject", "children", Collections.singletonList(tag)));
        server.store().put("/eltag/v1/tag_trees", "auxo-exam-center", new HashMap<>(map("children", Collections.singletonList(category))));
        // Registered after init, so tag-filter events from the component reach onFilter.
        EventBus.register(this);
    }

    /**
     * `more` is JSON inserted after the last component entry, so it must start with a comma, as in
     * the hub test. The eltag host is baseUrl + "/eltag", matching the tag-tree path. The exam
     * center's eassessment_host is the bare baseUrl, so the exams come from /v1/exams.
     */
    private void init(String more) {
        AppFactory.instance().init(app, new Json2Std("{\"environment\":{\"env_type\":\"TEST\"},\"components\":{\"zh-CN\":["
                + "{\"id\":\"com.nd.sdp.component.eltag\",\"class\":\"com.nd.hy.android.search.tag.EleSearchTagComponent\","
                + "\"properties\":{\"host\":\"" + server.baseUrl() + "/eltag\"}},"
                + "{\"id\":\"com.nd.hy.e-exam\",\"class\":\"" + ExamPages.class.getName() + "\"},"
                + "{\"id\":\"com.nd.elearning.exam-center\",\"class\":\"" + ExamCenterComponent.class.getName() + "\","
                + "\"service\":{\"eassessment_host\":\"" + server.baseUrl() + "\"}}" + more + "]}}").getResultMap());
    }

    @After
    public void tearDown() {
        // Unregistering stops this instance from collecting events fired in later tests. Stopping
        // the server frees it for the next setUp.
        EventBus.unregister(this);
        LocalServer.stop();
    }

    /**
     * Receives the exam center's tag filter. tagJumpEventFiltersTheExamList and
     * testPageFiresTheJumpAndOpensThePages count these calls.
     */
    @ReceiveEvents(name = "method_tag_filter_of_exam_center")
    public void onFilter(ConditionConfig config) {
        filters.add(config);
    }

    private static String iso(long minutesFromNow) {
        // Minutes become seconds; negative values give past times. For example, iso(-60) is one
        // hour ago.
        return ISO.format(Instant.now().plusSeconds(60 * minutesFromNow));
    }

    /** An exam of the exam server: begins and ends that many minutes from now, open to challenges for a day. */
    private String exam(String name, long begin, long end, int subType, String tag) {
        // duration 600 seconds is shown as "时长 10 分钟" and question_count 5 as "共 5 题".
        // end_answer_time 86400 is one day in seconds. The single tag id links the exam to the tag
        // filter.
        Map<String, Object> e = new HashMap<>(map("name", name, "begin_time", iso(begin), "end_time", iso(end),
                "end_answer_time", 86400, "sub_type", subType, "tag_ids", Collections.singletonList(tag),
                "duration", 600, "question_count", 5, "passing_score", 60, "paper_location", 1,
                "paper_question_type", 1, "analysis_allowed", true, "ranking_able", true, "description", "<b>Rules</b>"));
        // The store assigns the key "id" and returns the stored map, so the new id comes back as a
        // string.
        return String.valueOf(server.store().add("/v1/exams", e, "id").get("id"));
    }

    /** The jumps the exam component got: page and sorted, decoded parameters. */
    private static List<String> jumps() {
        // Each recorded URL is parsed into its page name and decoded parameters. For example, an
        // exam_ranking jump becomes "exam_ranking {exam_id=…, ranking_type=1}".
        List<String> found = new ArrayList<>();
        for (String url : ExamPages.URLS) {
            PageUri uri = new PageUri(url);
            // A TreeMap sorts the keys, so the expected strings do not depend on the order of the
            // query parameters.
            Map<String, String> params = new java.util.TreeMap<>();
            for (String key : uri.getParam().keySet()) {
                params.put(key, uri.getParamHaveURLDecoder(key));
            }
            found.add(uri.getPageName() + " " + params);
        }
        return found;
    }

    private static Activity host() {
        // A plain, fully set-up activity that serves as the context goPage starts from.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T open(String page, Class<T> type) {
        AppFactory.instance().goPage(host(), CMP + page);
        // Takes the intent off Robolectric's queue of started activities. The assertion fails if
        // goPage started another class.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Builds the target activity from that intent, so its extras reach the page as in a real
        // start.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static <T extends View> T view(Fragment f, int id) {
        // The fragment must already have a view. listFragment waits for one.
        return f.getView().findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's rows once it shows n exams (its headers and footer left out). */
    private static List<View> rows(RecyclerView list, int n) throws Exception {
        // Polls until exactly n rows are present, then collects them again with a fresh layout.
        waitFor(() -> rowViews(list).size() == n);
        return rowViews(list);
    }

    private static List<View> rowViews(RecyclerView list) {
        // A RecyclerView creates child views only after measure and layout. A fixed 1080 by 4000
        // gives room for every row these tests add, and laying out again on each call picks up
        // adapter changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A row is recognized by a quiz title or an exam name. Headers and footers have
            // neither and are left out.
            if (child.findViewById(R.id.tv_quiz_title) != null || child.findViewById(R.id.tv_exam_name) != null) {
                found.add(child);
            }
        }
        return found;
    }

    private static View withText(View root, String text) {
        // Depth-first search that returns the first TextView whose text equals `text` exactly, or
        // null when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Fragment listFragment(FragmentActivity a) throws Exception {
        // the page may add its list after the component's lazy init
        Fragment[] list = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof ExamCenterListFragment && f.getView() != null) {
                    list[0] = f;
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    @Test
    public void hubShowsTheExamCenterTabWithItsExams() throws Exception {
        // sub_type 3, running from an hour ago to an hour from now, tagged t1.
        exam("Algebra", -60, 60, 3, "t1");
        // Re-initializes with the hub component added. The exam center still comes from the base
        // config.
        init(",{\"id\":\"com.nd.hy.elearning\",\"class\":\"com.nd.sdp.android.module.mutual.MutualComponent\"}");
        AppFactory.instance().goPage(host(), "cmp://com.nd.hy.elearning/main");
        EleStudyActivity hub = Robolectric.buildActivity(EleStudyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The mutual_location event with the key "eassessment" selects the exam center's tab in
        // the hub.
        AppFactory.instance().triggerEvent(app, "mutual_location", map("e-mutual-item-key", "eassessment"));
        // Runs work posted to the main thread, so the tab's list fragment is attached before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = listFragment(hub);
        assertEquals("Algebra", text(rows(view(list, R.id.rv_exam_list), 1).get(0), R.id.tv_exam_name));
    }

    @Test
    public void competitionPrepareShowsTheRunningExamAndJoinOpensTheExam() throws Exception {
        String id = exam("Algebra", -60, 60, 3, "t1");
        AppFactory.instance().goPage(host(), CMP + "competition_prepare?exam_id=" + id);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CompetitionPrepareActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(CompetitionPrepareActivity.class, next).setup().get();
        TextView action = page.findViewById(R.id.tv_competition_action);
        // Waits until the exam has loaded: the action is visible and the status starts with "已开始".
        waitFor(() -> action.getVisibility() == View.VISIBLE && text(page.getWindow().getDecorView(), R.id.tv_competition_status).startsWith("已开始"));
        assertEquals("Algebra", text(page.getWindow().getDecorView(), R.id.rtv_competition_title));
        assertEquals("共 5 题", text(page.getWindow().getDecorView(), R.id.tv_question_num));
        assertEquals("时长 10 分钟", text(page.getWindow().getDecorView(), R.id.tv_duration));
        assertEquals("参加竞赛", action.getText().toString());
        assertTrue(action.isEnabled());
        action.performClick();
        // Joining sends exam_response with the paper location and, as its result page, the exam
        // center's exam_result address.
        assertEquals(Collections.singletonList("exam_response {exam_id=" + id + ", paper_location=1, result_page_cmp="
                + "cmp://com.nd.elearning.exam-center/exam_result}"), jumps());
        assertTrue(ExamPages.URLS.get(0).startsWith(EXAM));
        // The prepare page finishes itself after the jump.
        assertTrue(page.isFinishing());
    }

    @Test
    public void competitionPrepareOfAnExamTheServerDoesNotKnowShowsItsError() throws Exception {
        exam("Algebra", -60, 60, 3, "t1");
        // No exam has the id "nope", so the server's error text becomes the page's tip.
        FragmentActivity page = open("competition_prepare?exam_id=nope", CompetitionPrepareActivity.class);
        View tip = page.findViewById(R.id.rl_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("no exam nope", text(tip, R.id.tv_tip));
        // On error the join action is hidden but keeps its place in the layout (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_competition_action).getVisibility());
    }

    @Test
    public void competitionPrepareCountsTheChallengeTimeLeftDown() throws Exception {
        String id = exam("Algebra", -120, -60, 3, "t1");
        // ended an hour ago, open to challenges for 45 seconds more
        server.store().get("/v1/exams", id).put("end_answer_time", 3645);
        // The map from get was changed in place; update is called on the collection after the
        // edit.
        server.store().update("/v1/exams");
        View page = open("competition_prepare?exam_id=" + id, CompetitionPrepareActivity.class).getWindow().getDecorView();
        // Waits for the countdown to appear. While the status does not match, left returns -1.
        waitFor(() -> left(text(page, R.id.tv_competition_status)) >= 0);
        int first = left(text(page, R.id.tv_competition_status));
        // Passes only once the seconds shown are lower than the first reading, which proves the
        // countdown ticks.
        waitFor(() -> left(text(page, R.id.tv_competition_status)) >= 0 && left(text(page, R.id.tv_competition_status)) < first);
    }

    /** The seconds of a status "挑战剩余 N秒", else -1. */
    private static int left(String status) {
        // The whole status must match. For example, "挑战剩余 45秒" gives 45, and any other text gives
        // -1.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("挑战剩余 (\\d+)秒").matcher(status);
        return m.matches() ? Integer.parseInt(m.group(1)) : -1;
    }

    @Test
    public void competitionResultShowsTheScoreAndJumpsToAnalysisRankingAndRetry() throws Exception {
        String id = exam("Algebra", -120, -60, 3, "t1");
        // A session of the current user with score 80 and status 64. It started 100 minutes ago
        // and was submitted 95 minutes ago, which is the "5分0秒" best time asserted below.
        server.store().add("/exam_sessions", new HashMap<>(map("exam_id", id, "user_id", uid(),
                "status", 64, "score", 80.0, "start_time", iso(-100), "submit_time", iso(-95), "mark_time", iso(-95))), "session_id");
        AppFactory.instance().goPage(host(), CMP + "exam_result?exam_id=" + id);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CompetitionResultActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(CompetitionResultActivity.class, next).setup().get();
        View main = page.findViewById(R.id.ll_exam_result_main);
        waitFor(() -> main.getVisibility() == View.VISIBLE);
        assertEquals("80", text(main, R.id.tv_exam_result_score));
        assertEquals("通过", text(main, R.id.tv_exam_result_pass_status));
        assertEquals("5分0秒", text(main, R.id.tv_exam_result_best_time));
        String retry = text(main, R.id.tv_exam_result_retry);
        assertEquals("再考一次", retry);
        // Clicks analysis, leaderboard and retry in that order, so the jumps must appear in the
        // same order.
        for (int button : new int[]{R.id.rl_exam_result_check, R.id.rl_exam_result_leaderboard, R.id.tv_exam_result_retry}) {
            Thread.sleep(500); // the pages ignore a click within 400 ms of the last one
            page.findViewById(button).performClick();
        }
        // The id the store gave the session, which the analysis jump must carry.
        String session = String.valueOf(server.store().list("/exam_sessions").get(0).get("session_id"));
        assertEquals(Arrays.asList("exam_analyse {exam_id=" + id + ", paper_location=1, session_id=" + session + "}",
                "exam_ranking {exam_id=" + id + ", ranking_type=1}",
                "exam_response {exam_id=" + id + ", paper_location=1, result_page_cmp=cmp://com.nd.elearning.exam-center/exam_result}"),
                jumps());
    }

    private static String uid() {
        // The signed-in user's id. Sessions must carry it to count as the user's own.
        return String.valueOf(com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUser().getUser().getUid());
    }

    @Test
    public void brainQuizShowsEachExamInItsTabAndFiltersByTag() throws Exception {
        // Sub_type 3 exams are sorted into the tabs by time: running, later, ended. The running
        // exam tagged t2 also shows before filtering, and the sub_type 1 exam appears in no tab.
        exam("Running", -60, 60, 3, "t1");
        exam("Later", 60, 120, 3, "t1");
        exam("Ended", -120, -60, 3, "t1");
        exam("Other running", -90, 60, 3, "t2");
        exam("Not a quiz", -60, 60, 1, "t1");
        BrainQuizActivity quiz = open("brainquiz", BrainQuizActivity.class);
        ViewPager pager = quiz.findViewById(R.id.vp_hyeec_brainquiz);
        // the tabs come after the component's lazy init
        waitFor(() -> pager.getAdapter() != null && quiz.getSupportFragmentManager().getFragments().size() == 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        assertEquals(Arrays.asList("参加竞赛", "预约", "挑战"), titles);
        List<Fragment> tabs = new ArrayList<>(quiz.getSupportFragmentManager().getFragments());
        assertEquals(3, tabs.size());
        // Before the tag filter, the join tab holds "Running" and "Other running".
        List<View> join = rows(view(tabs.get(0), R.id.rv_brain_quiz_list), 2);
        assertEquals("Running", text(join.get(0), R.id.tv_quiz_title));
        assertEquals("参加", text(join.get(0), R.id.tv_quiz_join));
        assertEquals("Later", text(rows(view(tabs.get(1), R.id.rv_brain_quiz_list), 1).get(0), R.id.tv_quiz_title));
        View ended = rows(view(tabs.get(2), R.id.rv_brain_quiz_list), 1).get(0);
        assertEquals("Ended", text(ended, R.id.tv_quiz_title));

        RecyclerView joinList = view(tabs.get(0), R.id.rv_brain_quiz_list);
        waitFor(() -> withText(joinList, "Math") != null);
        withText(joinList, "Math").performClick();
        // Also stops at two rows whose second is not "Other running". The assertion below then
        // fails on that state instead of timing out.
        waitFor(() -> rowViews(joinList).size() == 2 && !text(rowViews(joinList).get(1), R.id.tv_quiz_title).equals("Other running")
                || rowViews(joinList).size() == 1);
        assertEquals(1, rowViews(joinList).size());
        // After the filter, the list shows the chosen tag's title as its search condition.
        assertEquals("Math", text(tabs.get(0).getView(), R.id.tv_search_condition));

        // The ended exam's button in the challenge tab opens the prepare page of the exam center
        // itself, not the exam component.
        ended.findViewById(R.id.tv_quiz_join).performClick();
        assertEquals(CompetitionPrepareActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void examListShowsEachExamsStateAndMyExamsOnlyMine() throws Exception {
        // Sub_type 1 exams go to the exam list and not to the quiz.
        String running = exam("Running", -60, 60, 1, "t1");
        exam("Later", 60, 120, 1, "t1");
        // A session of the current user on "Running" gives that exam one examinee and puts it in
        // the user's own list.
        server.store().add("/exam_sessions", new HashMap<>(map("exam_id", running, "user_id", uid(), "status", 8)), "session_id");
        ExamCenterListActivity list = open("exam-list", ExamCenterListActivity.class);
        List<View> rows = rows(view(listFragment(list), R.id.rv_exam_list), 2);
        assertEquals("Running", text(rows.get(0), R.id.tv_exam_name));
        assertEquals("进行中", text(rows.get(0), R.id.tv_exam_status));
        assertEquals("1", text(rows.get(0), R.id.tv_examinee_count));
        assertEquals("即将开始", text(rows.get(1), R.id.tv_exam_status));
        assertTrue(text(rows.get(1), R.id.tv_exam_time).startsWith("开始时间："));
        rows.get(1).performClick();
        // Clicking the upcoming exam sends exactly one jump, to the exam component's preparation
        // page.
        assertEquals(1, ExamPages.URLS.size());
        assertTrue(ExamPages.URLS.get(0).startsWith(EXAM + "exam_preparation?exam_id="));

        MyExamListActivity mine = open("myexam", MyExamListActivity.class);
        // "My exams" holds only the exam that has a session of the current user.
        assertEquals("Running", text(rows(view(listFragment(mine), R.id.rv_exam_list), 1).get(0), R.id.tv_exam_name));
    }

    @Test
    public void tagJumpEventFiltersTheExamList() throws Exception {
        exam("Algebra", -60, 60, 1, "t1");
        exam("Poetry", -60, 60, 1, "t2");
        ExamCenterListActivity list = open("exam-list", ExamCenterListActivity.class);
        RecyclerView rv = view(listFragment(list), R.id.rv_exam_list);
        // Both exams are listed before any filter.
        rows(rv, 2);
        // With the key "eassessment" the jump becomes one tag filter for t2 with sort type 1, and
        // the list narrows to "Poetry".
        AppFactory.instance().triggerEvent(app, "TEST_EVENT_JUMP", map("e-mutual-item-key", "eassessment", "TAG_ID", "t2", "TYPE_ID", "x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, filters.size());
        assertEquals("t2", filters.get(0).getTagId());
        assertEquals(1, filters.get(0).getSortType());
        assertEquals("Poetry", text(rows(rv, 1).get(0), R.id.tv_exam_name));
        // With another item key the jump is ignored, and the count of filter events stays at 1.
        AppFactory.instance().triggerEvent(app, "TEST_EVENT_JUMP", map("e-mutual-item-key", "emylearn", "TAG_ID", "t1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, filters.size());
    }

    @Test
    public void testPageFiresTheJumpAndOpensThePages() throws Exception {
        SampleContainerActivity sample = open("test", SampleContainerActivity.class);
        // the page binds its buttons once the component is ready (lazy init)
        waitFor(() -> sample.findViewById(R.id.tv_part_item) != null && sample.findViewById(R.id.tv_part_item).hasOnClickListeners());
        sample.findViewById(R.id.tv_part_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, filters.size());
        // The tag id that the sample page's button sends in its filter event.
        assertEquals("3d22deda-fed5-457a-b928-f7a6914e1fec", filters.get(0).getTagId());
        sample.findViewById(R.id.tv_competition_prepare).performClick();
        Intent prepare = shadowOf(app).getNextStartedActivity();
        assertEquals(CompetitionPrepareActivity.class.getName(), prepare.getComponent().getClassName());
        // The prepare page gets the exam id as the extra "EXAM_ID".
        assertEquals("38382cae-e60a-453f-a948-bcedfa6c8c44", prepare.getExtras().get("EXAM_ID"));
        sample.findViewById(R.id.tv_go_competition).performClick();
        assertEquals(BrainQuizActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The sample page stays open after starting the other pages.
        assertFalse(sample.isFinishing());
    }
}
