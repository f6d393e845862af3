package com.nd.hy.android.elearning.mystudy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.request.exception.SysException;
import com.nd.hy.android.elearning.mystudy.store.ContinueStudyStore;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.ContinueStudyRemindActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My study through its component's pages and event, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class MyStudyComponentTest {
    private static final String ID = "com.nd.sdp.component.elearning-mystudy";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;
    private Context ctx;

    @Before
    public void setUp() {
        // The server is started first because the config string embeds its base URL.
        server = LocalServer.start(folder.getRoot());
        ctx = RuntimeEnvironment.getApplication();
        AppFactory.instance().init(ctx, new Json2Std("{\"environment\":{\"env_type\":\"FORMAL\"},\"components\":{\"zh-CN\":[{\"id\":\""
                + ID + "\",\"class\":\"" + EleMyStudyComponent.class.getName() + "\",\"properties\":{\"host\":\""
                + server.baseUrl() + "/mystudy\",\"show_review\":\"true\"}},{\"id\":\"com.nd.sdp.component.elearning-qa\","
                + "\"class\":\"com.nd.hy.android.sdp.qa.SdkComponent\",\"service\":{\"ele_qa_host\":\"" + server.baseUrl() + "/qa\"}}]}}").getResultMap());
        // This runs after AppFactory.init, so the component is set up with the config registered
        // just above.
        EleMyStudyComponent.init();
        // the graph of an earlier test names that test's server: built again, as the component's init does
        EleMyStudyAppHelper.onComponentInit(ctx, ProtocolConstant.ENV_TYPE.FORMAL);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Always appends to the collection at "/mystudy" plus path and lets the server assign the "id"
     * key. kv holds alternating key/value pairs.
     */
    private void post(String path, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        server.store().add("/mystudy" + path, m, "id");
    }


    /**
     * goPage from a bare host activity records the start under Robolectric instead of launching
     * it. The intent is checked to name cls and is then used to build that activity, so the page
     * receives the route's extras. If no activity was started, next is null and getComponent
     * throws.
     */
    private <T extends Activity> T open(String page, Class<T> cls) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://" + ID + "/" + page);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Polls until the view id holds text that contains part. The view must be a TextView; a
     * missing view throws NullPointerException.
     */
    private static void waitText(final Activity a, final int id, final String part) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(((TextView) a.findViewById(id)).getText()).contains(part);
            }
        });
    }

    /** Waits until the list's first row shows the text in its view rowTextId. */
    private static void waitRow(Activity a, int listId, final int rowTextId, final String text) throws Exception {
        // The list view is looked up once. Its rows are read again on each poll because they
        // appear only after data loads.
        final RecyclerView list = a.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the first row is checked. An empty list or a row without rowTextId yields
                // null, and the poll keeps going.
                TextView row = list.getChildCount() > 0 ? (TextView) list.getChildAt(0).findViewById(rowTextId) : null;
                return row != null && text.equals(row.getText().toString());
            }
        });
    }

    @Test
    public void homeShowsStatistics() throws Exception {
        // The page shows these statistics: 12 study days and rank "5" are the values the waits
        // below look for.
        post("/v1/mine/studies/statistic", "total_study_day", 12, "total_study_time", 90, "total_complete_course", 3, "rank", "5");
        post("/v1/project", "module_settings", Arrays.asList(map("type", 2, "status", 1)));
        EleMyStudyActivity a = open("mystudy", EleMyStudyActivity.class);
        waitText(a, R.id.ele_tv_study_mine, "12");
        waitText(a, R.id.ele_tv_rank_mine, "5");
    }

    @Test
    public void a2a3_learningAndCompletedLists() throws Exception {
        // query_status 0 puts c1 in the learning list, and 1 puts c2 in the completed list. Each
        // page's first row shows its course's title.
        post("/v1/mine/studies", "object_id", "c1", "object_type", 1, "object_name", "Java basics", "query_status", 0, "progress", 50, "period", 2, "had_period", 1);
        post("/v1/mine/studies", "object_id", "c2", "object_type", 1, "object_name", "Safety", "query_status", 1, "progress", 100, "period", 2, "had_period", 2);
        waitRow(open("learning", EleMyStudyLearningActivity.class), R.id.ele_study_list, R.id.ele_course_title, "Java basics");
        waitRow(open("learned", EleMyStudyCompletedActivity.class), R.id.ele_study_list, R.id.ele_course_title, "Safety");
    }

    @Test
    public void learningRowWithoutProgressShowsStart() throws Exception {
        // The record has no progress and 0 had_period, so the row's action reads the "start"
        // string rather than a progress value.
        post("/v1/mine/studies", "object_id", "c4", "object_type", 1, "object_name", "Ethics", "query_status", 0, "period", 2, "had_period", 0);
        EleMyStudyLearningActivity a = open("learning", EleMyStudyLearningActivity.class);
        waitRow(a, R.id.ele_study_list, R.id.ele_study_mine_action, a.getString(R.string.ele_mystudy_mine_learning_start));
    }

    @Test
    public void cancelEnrolmentUnderReview() throws Exception {
        // query_status 2 with status 1 makes the home page show a cancel button for the enrolment
        // under review.
        post("/v1/mine/studies", "object_id", "c3", "object_type", 1, "object_name", "Leadership", "query_status", 2, "status", 1);
        final EleMyStudyActivity a = open("mystudy", EleMyStudyActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.ele_study_mine_review_cancel) != null;
            }
        });
        a.findViewById(R.id.ele_study_mine_review_cancel).performClick();
        // Idling the main looper runs the pending fragment transaction, so the confirm dialog
        // exists before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        CommonConfirmDlg dlg = (CommonConfirmDlg) a.getSupportFragmentManager().findFragmentByTag(CommonConfirmDlg.TAG);
        ((AlertDialog) dlg.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.getString(R.string.ele_mystudy_mine_cancle_signup_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Confirming deleted the study record on the server, leaving its collection empty.
        assertTrue(server.store().list("/mystudy/v1/mine/studies").isEmpty());
    }

    @Test
    public void myExams() throws Exception {
        // e1's best score of 87.46 is shown with one decimal, as 87.5, in the pass label. e2
        // begins after e1 and has no score fields.
        post("/v1/mine/exams", "exam_id", "e1", "title", "Fire drill", "duration", 1800, "current_status", "60", "last_status", 32,
                "best_status", 32, "best_pass_status", 1, "best_scores", 87.46, "exam_chance", 3, "remain_chance", 2, "exam_times", 1,
                "begin_time", "2026-12-01T08:00:00.000+0800", "end_time", "2026-12-31T08:00:00.000+0800");
        post("/v1/mine/exams", "exam_id", "e2", "title", "First aid", "duration", 1800, "current_status", "50", "last_status", 0,
                "begin_time", "2027-01-01T08:00:00.000+0800", "end_time", "2027-01-31T08:00:00.000+0800");
        EleMyStudyExamCenterActivity a = open("exam", EleMyStudyExamCenterActivity.class);
        waitRow(a, R.id.rv_exam_center_my_paper_list, R.id.tv_exam_name, "Fire drill");
        RecyclerView list = a.findViewById(R.id.rv_exam_center_my_paper_list);
        assertEquals("通过 · 最高87.5分", ((TextView) list.getChildAt(0).findViewById(R.id.tv_exam_is_passed)).getText().toString());
        // an exam not begun yet is not awaiting marking
        assertEquals("待开始", ((TextView) list.getChildAt(1).findViewById(R.id.tv_exam_status)).getText().toString());
    }

    @Test
    public void remindEventOpensTheReminder() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The reminder page reads these values; the days view later has to show 5.
        post("/v1/mine/continue_studies", "total_receive_star", 3, "total_study_day", 5, "total_complete_course", 2, "type", "morethen");
        // The event starts its activity from the application context, so the application's start
        // queue is polled instead of host's.
        AppFactory.instance().triggerEvent(host, "show_continue_study_remind_dialog", new MapScriptable());
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first intent found is kept, because getNextStartedActivity removes the
                // intent it returns from the queue.
                next[0] = next[0] != null ? next[0] : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(ContinueStudyRemindActivity.class.getName(), next[0].getComponent().getClassName());
        Activity remind = Robolectric.buildActivity(ContinueStudyRemindActivity.class, next[0]).setup().get();
        waitText(remind, R.id._tv_ele_mystudy_remind_days, "5");
    }

    @Test
    public void myQaOpensQaWithMyQuestions() throws Exception {
        // Only q1 has server type 2, so it alone counts as "my question".
        post("/v1/mine/questions", "id", "q1", "content", "How to pass?", "type", 2, "create_user", 7);
        post("/v1/mine/questions", "id", "q2", "content", "Answered by me", "type", 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://" + ID + "/myQa");
        // The route hands off to a page of the QA SDK, so only the target's package is checked.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName()
                .startsWith("com.nd.hy.android.sdp.qa."));
        // the QA pages ask my study for "my questions" (QA type 1 = server type 2)
        QuestionList mine = EleQaConfig.getInstance().getQaService().getQaList(null, 1, 0, 10);
        // The type-1 query returns q1 alone with a total of 1, so q2 with server type 1 is left
        // out.
        assertEquals(Integer.valueOf(1), mine.getTotal());
        assertEquals("How to pass?", mine.getQuestionItemList().get(0).getContent());
    }

    @Test
    public void keywordSearch() throws Exception {
        // One resource record is seeded, so the result count for "Java" is 1.
        post("/v1/mine/resources", "custom_type", "auxo-open-course", "result", map("title", "Java basics"));
        final Activity a = open("search", EleKeywordSearchActivity.class);
        final TextView keyword = a.findViewById(R.id.ele_mystudy_search_keyword);
        // the search key is handled once the component's lazy init has created the page
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Setting the text before the listener exists would make the IME search action do
                // nothing.
                return shadowOf(keyword).getOnEditorActionListener() != null;
            }
        });
        keyword.setText("Java");
        // IME_ACTION_SEARCH is sent to the field's editor action listener, which starts the
        // search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitText(a, R.id.ele_mystudy_search_content, a.getString(R.string.ele_mystudy_search_result_count, 1));
        // the keyword is kept: the next search page lists it
        waitText(open("search", EleKeywordSearchActivity.class), R.id.ele_mystudy_search_content, "Java");
    }

    @Test
    public void missingDataReachesTheSubscriberAsSysException() throws Exception {
        // A one-element array lets the anonymous error callback hand the throwable back to the
        // test method.
        final Throwable[] error = new Throwable[1];
        // Nothing is seeded, so the request fails, and the error must reach onError as a
        // SysException rather than as a raw network error.
        MyStudyStore.get().requestStudyData().subscribe(new rx.functions.Action1<Object>() {
            public void call(Object o) {
            }
        }, new rx.functions.Action1<Throwable>() {
            public void call(Throwable e) {
                error[0] = e;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return error[0] != null;
            }
        });
        // The assertion message carries the actual error's text, so a wrong exception type shows
        // up in the failure.
        assertTrue(String.valueOf(error[0]), error[0] instanceof SysException);
    }

    @Test
    public void completedRowWithoutProgressIsListed() throws Exception {
        // The record has no progress field, yet the completed page must still list it.
        post("/v1/mine/studies", "object_id", "c5", "object_type", 1, "object_name", "Hygiene", "query_status", 1, "period", 2, "had_period", 2);
        waitRow(open("learned", EleMyStudyCompletedActivity.class), R.id.ele_study_list, R.id.ele_course_title, "Hygiene");
    }

    @Test
    public void examWithoutCurrentStatusIsListed() throws Exception {
        // The exam has no current_status, yet the exam list must still show it.
        post("/v1/mine/exams", "exam_id", "e3", "title", "Road safety", "duration", 1800, "last_status", 0);
        waitRow(open("exam", EleMyStudyExamCenterActivity.class), R.id.rv_exam_center_my_paper_list, R.id.tv_exam_name, "Road safety");
    }

    @Test
    public void reminderGreetsAUserWithoutRealName() throws Exception {
        // real_name is taken out of the current user's org info so the reminder title has to use
        // the nick name.
        Map<String, Object> orgExInfo = UCManager.getInstance().getCurrentUser().getUserInfo().getOrgExInfo();
        Object realName = orgExInfo.remove("real_name");
        try {
            EleContinueStudyInfo info = new EleContinueStudyInfo();
            info.setTotalStudyDay(5);
            info.setTotalReceiveStar(3);
            info.setType("morethen");
            // Nothing is posted to the server. The activity below is built without an intent and
            // shows the 5 days saved here.
            ContinueStudyStore.get().save(info);
            Activity remind = Robolectric.buildActivity(ContinueStudyRemindActivity.class).setup().get();
            waitText(remind, R.id._tv_ele_mystudy_remind_days, "5");
            waitText(remind, R.id.tv_ele_mystudy_remind_title, UCManager.getInstance().getCurrentUser().getUser().getNickName());
        } finally {
            // Putting the removed value back keeps the shared current user unchanged for later
            // tests, even when an assertion fails.
            orgExInfo.put("real_name", realName);
        }
    }

    /**
     * kv holds alternating key/value pairs, kept in insertion order for the nested maps that the
     * test records use.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
