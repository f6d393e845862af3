/*
 * Tests the forced-study data layer against a local HTTP server that each test starts on a fresh
 * temporary directory. setUp gives the app factory one component whose service host is the
 * server's "/forcestudy" path, re-inits the "eforcelearn" channel with that component, and
 * attaches a Page fragment so it is handed the data layer whose ApiService the tests call. Each
 * test seeds server records with put, runs an API call synchronously through
 * toBlocking().single(), and checks both the returned value and what was saved to DBFlow tables,
 * the content provider or shared preferences. The last test opens the page route through the app
 * factory and polls the study activity's UI. tearDown stops the server so the next test starts
 * clean.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.data.excption.EmptyDataException;
import com.nd.hy.android.elearning.compulsorynew.data.model.CompulsoryBase;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank_Table;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.channel.CompulsoryTaskFragment;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Forced study: the hub's channel init, then the data layer on the local server; the forcestudy page. */
@RunWith(RobolectricTestRunner.class)
public class CompulsoryDataTest {
    private static final String HUB = "com.nd.hy.elearning";
    private static final long ME = 10001L;

    /** A forced-study page: gets the data layer injected as it is created. */
    public static class Page extends BaseFragment {
        /**
         * setUp calls this only after commitNow has run the fragment's creation, so mDataLayer has
         * been set by then.
         */
        DataLayer.ApiService api() {
            return mDataLayer.getApiService();
        }
    }

    /**
     * JUnit creates a new empty directory before each test and deletes it afterwards, so the
     * server never sees an earlier test's records.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;
    private Context ctx;
    private DataLayer.ApiService api;

    @Before
    public void setUp() {
        // The server has to be running before init, because the config string embeds
        // server.baseUrl().
        server = LocalServer.start(folder.getRoot());
        ctx = RuntimeEnvironment.getApplication();
        AppFactory.instance().init(ctx, new Json2Std("{\"environment\":{\"env_type\":\"FORMAL\"},\"components\":{\"zh-CN\":[{\"id\":\""
                + HUB + "\",\"class\":\"com.nd.sdp.android.module.mutual.MutualComponent\",\"service\":{\"host\":\""
                + server.baseUrl() + "/forcestudy\"}}]}}").getResultMap());
        // the hub inits its channels once a run: its forced-study channel is inited again for this config
        ChannelFactory.getChannel("eforcelearn").onInitChannel(ctx, AppFactory.instance().getComponent(HUB));
        // commitNow runs the transaction synchronously, so the page has been created before
        // page.api() is called on the next line. A plain commit would leave mDataLayer unset at
        // that point.
        Page page = new Page();
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(page, "page").commitNow();
        api = page.api();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * kv holds alternating key/value pairs; an odd count throws ArrayIndexOutOfBoundsException and
     * a non-String key throws ClassCastException. A leading "+" appends to the collection at the
     * rest of the path and lets the server assign the "id" key. Otherwise the last path segment is
     * the record id: "/v1/user/study_tasks/t1" stores under collection
     * "/forcestudy/v1/user/study_tasks" with id "t1".
     */
    private void put(String path, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        String id = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("+")) {
            server.store().add("/forcestudy" + path.substring(1), m, "id");
        } else {
            server.store().put("/forcestudy" + path.substring(0, path.lastIndexOf('/')), id, m);
        }
    }

    /**
     * Builds a content URI from CompulsoryBase's authority and the table name and keeps only ME's
     * rows. The caller must close the returned cursor.
     */
    private Cursor query(String table) {
        return ctx.getContentResolver().query(Uri.parse("content://" + CompulsoryBase.getAuthority() + "/" + table),
                null, "userId = ?", new String[]{String.valueOf(ME)}, null);
    }

    /**
     * Four tasks are seeded, but only t1 to t3 have type 1, so the type-1 list has 3 entries
     * spread over two pages of 2.
     */
    @Test
    public void a11a12_taskListByTypeStoresPagesAndTotal() {
        put("/v1/user/study_tasks/t1", "task_id", "t1", "type", 1, "finish_percent", 50);
        put("/v1/user/study_tasks/t2", "task_id", "t2", "type", 1, "finish_percent", 100);
        put("/v1/user/study_tasks/t3", "task_id", "t3", "type", 1);
        put("/v1/user/study_tasks/t4", "task_id", "t4", "type", 2);
        // Both page calls return 3, the count of all type-1 tasks, not the number of rows on that
        // page.
        assertEquals(3, (int) api.getStudyTaskList(1, 0, 2, true).toBlocking().single());
        assertEquals(3, (int) api.getStudyTaskList(1, 1, 2, true).toBlocking().single());
        // The total is kept in shared preferences under a key that ends in the type, here
        // "StudytaskList1".
        assertEquals(3, ctx.getSharedPreferences("compulsory_task_list_total", Context.MODE_PRIVATE).getInt("StudytaskList1", 0));
        Cursor rows = query("StudyTaskInfo");
        // Three rows means both pages were saved and t4, which has type 2, was not.
        assertEquals(3, rows.getCount());
        rows.close();
        assertEquals(50, api.getStudyTaskSingle("t1").toBlocking().single().getFinishPercent(), 0.01);
    }

    @Test
    public void taskDetailAndStudyLogsOfAWeek() {
        put("/v1/tasks/t1", "task_id", "t1", "project_id", -8686, "user_id", ME);
        assertEquals("t1", api.getTaskInfo("t1").toBlocking().single().getTaskId());
        assertEquals(1, SQLite.select().from(TaskDetailInfo.class).queryList().size());
        put("+/v1/user/study_tasks/t1/study_logs", "task_id", "t1", "user_id", ME, "study_date", "2026-12-14", "study_duration", 30, "daily_task_is_finish", 1);
        put("+/v1/user/study_tasks/t1/study_logs", "task_id", "t1", "user_id", ME, "study_date", "2026-12-15", "study_duration", 20, "daily_task_is_finish", 1);
        put("+/v1/user/study_tasks/t1/study_logs", "task_id", "t1", "user_id", ME, "study_date", "2026-12-07", "study_duration", 10, "daily_task_is_finish", 0);
        // The first range covers only the two logs marked finished for the day, so 2 are returned
        // and stored, and the week counts as finished.
        assertEquals(2, (int) api.getStudyLogList("t1", 0, 10, "2026-12-14", "2026-12-20").toBlocking().single());
        List<StudyLog> logs = SQLite.select().from(StudyLog.class).where(StudyLog_Table.taskId.eq("t1")).queryList();
        assertEquals(2, logs.size());
        assertEquals(1, logs.get(0).getIsWeekFinished());
        // Widening the range takes in the third log, whose daily_task_is_finish is 0. The count
        // becomes 3, and the stored week flag below drops to 0.
        assertEquals(3, (int) api.getStudyLogList("t1", 0, 10, "2026-12-01", "2026-12-20").toBlocking().single());
        assertEquals(0, SQLite.select().from(StudyLog.class).queryList().get(0).getIsWeekFinished());
    }

    @Test
    public void rankListsRankByStudyTime() {
        // Only Ann and the local user have date_type 1. Bob's 99 minutes are under date_type 2 and
        // stay out of the date_type 1 list.
        put("+/v1/ranks", "user_id", 1, "user_name", "Ann", "study_time", 5, "date_type", 1, "rank_type", 1);
        put("+/v1/ranks", "user_id", ME, "user_name", "local", "study_time", 9, "date_type", 1, "rank_type", 1);
        put("+/v1/ranks", "user_id", 2, "user_name", "Bob", "study_time", 99, "date_type", 2, "rank_type", 1);
        // The result counts only the two entries with date_type 1.
        assertEquals(2, (int) api.getAllTaskRankList(1, 1, 0, 10).toBlocking().single());
        // Ranks across all tasks are saved under the task id "-1". Sorting by rankNum ascending
        // puts rank 1 first.
        List<TaskRank> ranks = SQLite.select().from(TaskRank.class).where(TaskRank_Table.taskId.eq("-1"))
                .orderBy(TaskRank_Table.rankNum, true).queryList();
        // "local" ranks first with 9 against Ann's 5, so a longer study time gives a lower rank
        // number, and Ann is rank 2.
        assertEquals("local", ranks.get(0).getUserName());
        assertEquals(2, ranks.get(1).getRankNum());
        put("+/v1/tasks/t1/ranks", "user_id", 1, "study_time", 50);
        put("+/v1/tasks/t1/ranks", "user_id", ME, "study_time", 20);
        // ME's 20 trails user 1's 50 in task t1, so ME's rank is 2, and exactly one saved row is
        // flagged as self.
        assertEquals(2, api.getUserTaskRankData("t1").toBlocking().single().getRankNum());
        assertEquals(1, SQLite.select().from(TaskRank.class).where(TaskRank_Table.isSelf.eq(true)).queryList().size());
    }

    @Test
    public void moduleSettingsNoneYetIsEmptyData() {
        // With nothing stored on the server, the call fails instead of emitting an empty list. The
        // catch compiles only because EmptyDataException is unchecked, and single() rethrows it
        // unwrapped.
        try {
            api.getModuleSettings().toBlocking().single();
            fail("no settings: EmptyDataException");
        } catch (EmptyDataException expected) {
        }
        put("+/v1/user/module_settings", "type", "RANK", "name", "rank", "status", 1);
        assertEquals("RANK", api.getModuleSettings().toBlocking().single().get(0).getType());
        assertEquals(1, SQLite.select().from(ModuleSetting.class).queryList().size());
    }

    /**
     * Seeds one task t9, opens the hub's forcestudy route from a bare activity, and builds the
     * activity that the captured intent names.
     */
    @Test
    public void forceStudyPageShowsTheChannelsTasks() throws Exception {
        put("/v1/user/study_tasks/t9", "task_id", "t9", "type", 1, "finish_percent", 40, "study_minutes", 12);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://" + HUB + "/forcestudy");
        Intent next = shadowOf(host).getNextStartedActivity();
        final EleStudyActivity a = Robolectric.buildActivity(EleStudyActivity.class, next).setup().get();
        // waitFor keeps calling this until it returns true, so the fragment and its text can
        // appear after asynchronous loading.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CompulsoryTaskFragment && f.getView() != null) {
                        // This assumes the fragment's root is a ViewGroup whose first child is a
                        // TextView; any other layout fails the test with a ClassCastException.
                        String text = String.valueOf(((TextView) ((android.view.ViewGroup) f.getView()).getChildAt(0)).getText());
                        return text.contains("t9") && text.contains("40%");
                    }
                }
                // No task fragment has a view yet, so the poll goes on.
                return false;
            }
        });
    }
}
