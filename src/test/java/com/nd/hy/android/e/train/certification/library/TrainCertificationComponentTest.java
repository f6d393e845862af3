/*
 * Runs the train component under Robolectric against a LocalServer. setUp clears TrainLaunchUtil's
 * once-only flag, registers only the train component with host baseUrl + "/train", drops a sticky
 * list refresh, and subscribes to four train events that onTrainEvent records. putTrain seeds a
 * train with two courses and one trainee, and openInfo waits for the info page to load both lists,
 * then lays them out so their rows exist. The tests follow list to info page, the toasts for each
 * cached study status, enrolment and course choice, and which coin and sign-in events reach the
 * pages.
 */
package com.nd.hy.android.e.train.certification.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.TrainInfoActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.TrainListActivity;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.smartcan.appfactory.AppFactory;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The train component's pages, events and course rules on the local server. */
@RunWith(RobolectricTestRunner.class)
public class TrainCertificationComponentTest {
    private static final String CMP = "cmp://com.nd.elearning.train/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LocalServer server;
    /**
     * Holds one "event" entry for each event received, whatever its name, so the tests can only
     * count them.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        // the once-only init is kept by Robolectric across tests
        Field hasInit = TrainLaunchUtil.class.getDeclaredField("sHasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        // Only the train component is configured. Its host ends in "/train", which is why
        // putTrain's paths start with /train/v1.
        AppFactory.instance().init(app, new Json2Std("{\"environment\":{\"env_type\":\"TEST\"},\"components\":{\"zh-CN\":["
                + "{\"id\":\"com.nd.elearning.train\",\"class\":\"" + TrainCertificationComponent.class.getName() + "\","
                + "\"properties\":{\"host\":\"" + server.baseUrl() + "/train\"}}]}}").getResultMap());
        // a sign-in in an earlier test (with the whole app config) leaves the list's refresh sticky
        EventBus.clearStickyEvents("REFRESH_TRAIN_LIST");
        // Registered after the clear, so a leftover sticky refresh is not delivered into events.
        EventBus.register(this);
    }

    @After
    public void tearDown() {
        EventBus.unregister(this);
        LocalServer.stop();
    }

    @ReceiveEvents(name = {"REFRESH_TRAIN_LIST", "COIN_UNLOCK_SECCESS", "CHECK_PASSED", "ENROLL_SUCCESS"})
    public void onTrainEvent() {
        events.add("event");
    }


    /**
     * Reads the arguments as key, value pairs; a later duplicate key overwrites an earlier one.
     * Keys must be Strings, and an odd count throws when the last value is read.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A train with a required course (2 h) and an optional one (1.5 h), one trainee. */
    private String putTrain(int status, boolean needChoose) {
        // Returns the id the store assigns. status is stored as user_train_study_status and
        // needChoose as IS_NEED_CHOOSE_COURSE.
        String id = String.valueOf(server.store().add("/train/v1/trains", map("title", "Safety",
                "user_train_study_status", status, "is_train_enroll", false, "IS_NEED_CHOOSE_COURSE", needChoose), "id").get("id"));
        String courses = "/train/v1/trains/" + id + "/courses";
        server.store().add(courses, map("course_id", "c1", "title", "Fire", "course_type", 0, "hour", 2.0), "id");
        server.store().add(courses, map("course_id", "c2", "title", "Water", "course_type", 1, "hour", 1.5), "id");
        // The trainee's real name and user code are what the info page shows as "Li" and "(007)".
        server.store().add("/train/v1/trains/" + id + "/trainees", map("links", Collections.singletonList(map("href", "")),
                "uc_user", map("user_id", "9", "nick_name", "", "org_exinfo", map("real_name", "Li", "org_user_code", "007"))), "id");
        return id;
    }

    private TrainInfoActivity openInfo(Intent intent) throws Exception {
        TrainInfoActivity info = Robolectric.buildActivity(TrainInfoActivity.class, intent).setup().get();
        RecyclerView courses = info.findViewById(R.id.rv_train_courses);
        RecyclerView trainees = info.findViewById(R.id.rv_trainees);
        // Waits until both courses are in the adapter and the trainee list has an adapter. Until
        // then, getChildAt calls in the tests would find nothing.
        waitFor(() -> courses.getAdapter().getItemCount() == 2 && trainees.getAdapter() != null);
        layout(courses);
        layout(trainees);
        return info;
    }

    private static void layout(View view) {
        // A RecyclerView has no child views until it is measured and laid out. The fixed size fits
        // the two courses and the one trainee.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void trainListOpensATrainWithItsCoursesAndTrainees() throws Exception {
        String id = putTrain(1100, false);
        AppFactory.instance().goPage(Robolectric.buildActivity(Activity.class).setup().get(), CMP + "trainlist");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainListActivity.class.getName(), intent.getComponent().getClassName());
        TrainListActivity list = Robolectric.buildActivity(TrainListActivity.class, intent).setup().get();
        ListView listView = list.findViewById(R.id.lv_train_list);
        waitFor(() -> listView.getAdapter().getCount() == 1);
        // Clicking the only row starts the info page with the train's id in the extra "trainId".
        shadowOf(listView).performItemClick(0);

        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("trainId"));
        TrainInfoActivity info = openInfo(intent);
        assertEquals("Safety", ((TextView) info.findViewById(R.id.tv_train_title)).getText().toString());
        View fire = ((RecyclerView) info.findViewById(R.id.rv_train_courses)).getChildAt(0);
        assertEquals("Fire", text(fire, R.id.tv_train_course_title));
        // An hour value of 2.0 is shown without decimals.
        assertEquals("共 2 学时", text(fire, R.id.tv_course_total_hour));
        View trainee = ((RecyclerView) info.findViewById(R.id.rv_trainees)).getChildAt(0);
        assertEquals("Li", text(trainee, R.id.tv_name));
        assertEquals("(007)", text(trainee, R.id.tv_account));

        // a train the user has not enrolled in (status 1100) keeps its courses closed
        fire.findViewById(R.id.rl_train_intro_course_container).performClick();
        assertEquals("请先报名", ShadowToast.getTextOfLatestToast());
        for (int[] rule : new int[][]{{1200, R.string.ele_etc_train_has_finished}, {1700, R.string.ele_etc_unlock_train_first},
                {1400, R.string.ele_etc_start_enroll_has_finished}, {1600, R.string.ele_etc_train_without_seats},
                {1010, R.string.ele_etc_train_has_enroll_check}}) {
            // Each status is written into the train's cache for this user and committed
            // synchronously before the click. The toast then changes with the cached status, not
            // with the server's.
            info.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + id, Context.MODE_PRIVATE).edit()
                    .putInt("user_train_study_status", rule[0]).commit();
            fire.findViewById(R.id.rl_train_intro_course_container).performClick();
            assertEquals(app.getString(rule[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void openingACourseEnrollsAndAsksForTheCourseChoice() throws Exception {
        // A train with status 0 that requires a course choice.
        String id = putTrain(0, true);
        TrainInfoActivity info = openInfo(new Intent(app, TrainInfoActivity.class).putExtra("trainId", id));
        View fire = ((RecyclerView) info.findViewById(R.id.rv_train_courses)).getChildAt(0);
        // The click enrolls the user: the wait passes once the server has one enrolment and one
        // train event has arrived.
        fire.findViewById(R.id.rl_train_intro_course_container).performClick();
        waitFor(() -> server.store().list("/train/v1/trains/" + id + "/enrollments").size() == 1);
        waitFor(() -> events.contains("event"));

        // the course page asks the train before it opens a resource
        AppFactory.instance().triggerEvent(info, "before_action_event", scriptable("before_action_source", "trainSource", "before_action_id", id));
        // Runs the pending transaction so the dialog fragment can be found by its tag.
        info.getSupportFragmentManager().executePendingTransactions();
        DialogFragment choose = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("ChooseCourseDialog");
        View view = choose.getView();
        layout(view);
        // Only the required course, c1 (2 hours), is selected at first.
        assertEquals("已选 1 门课程，共 2 学时", text(view, R.id.tv_choose_course_summary));
        ((RecyclerView) view.findViewById(R.id.rv_choose_course)).getChildAt(0).findViewById(R.id.rl_course_picker_container).performClick();
        // Clicking the required course leaves the summary unchanged.
        assertEquals("已选 1 门课程，共 2 学时", text(view, R.id.tv_choose_course_summary));
        ((RecyclerView) view.findViewById(R.id.rv_choose_course)).getChildAt(1).findViewById(R.id.rl_course_picker_container).performClick();
        // Adding c2 gives 2 + 1.5 = 3.5 hours across 2 courses.
        assertEquals("已选 2 门课程，共 3.5 学时", text(view, R.id.tv_choose_course_summary));
        // Cleared so that the wait below sees only events caused by confirming.
        events.clear();
        view.findViewById(R.id.btn_choose_course_confirm).performClick();
        waitFor(() -> !events.isEmpty());
        // The selection is stored with both course ids in order. The default true means the check
        // passes only if false was written.
        assertEquals(Arrays.asList("c1", "c2"), server.store().list("/train/v1/trains/" + id + "/course_selections").get(0).get("course_ids"));
        assertFalse(info.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + id, Context.MODE_PRIVATE)
                .getBoolean("IS_NEED_CHOOSE_COURSE", true));
    }

    @Test
    public void loginAndCoinEventsReachTheTrainPages() throws Exception {
        // A coin event for a course and a logout, followed by an idle main looper, must bring no
        // train event.
        AppFactory.instance().triggerEvent(app, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS",
                scriptable("ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE", "course"));
        AppFactory.instance().triggerEvent(app, "uc_on_logout", scriptable("success", "true"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        // A coin event for a train and a sign-in success must bring two events in all.
        AppFactory.instance().triggerEvent(app, "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS",
                scriptable("ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE", "train"));
        AppFactory.instance().triggerEvent(app, "uc_on_login_success", new MapScriptable());
        waitFor(() -> events.size() == 2);
    }

    private static MapScriptable scriptable(Object... kv) {
        // Same pairing as map, but keys are not cast and the result is a MapScriptable, the form
        // triggerEvent takes here.
        MapScriptable m = new MapScriptable();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
