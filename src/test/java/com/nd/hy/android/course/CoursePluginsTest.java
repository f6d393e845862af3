/*
 * Drives the course study page end to end under Robolectric against a LocalServer whose store
 * holds course, catalog, progress and link records under /course. setUp starts the server in a
 * temporary folder and initialises AppFactory so the course component's ecourse_host points at it.
 * Each test seeds the store, opens the study page through its cmp URI, waits with waitFor until
 * asynchronous loads have reached the views, and then clicks and checks the outcome. Every opened
 * page is kept so that tearDown can pause, stop and destroy it before stopping the server. Helpers
 * build ordered record maps and read the address a link page loads.
 */
package com.nd.hy.android.course;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.platform.course.core.player.SimplePlayerDialogFragment;
import com.nd.hy.android.platform.course.core.player.url.WebViewActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.nextStarted;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The study page's expand plugins, declared in e_course_study_expand.xml, and the link page they count. */
@RunWith(RobolectricTestRunner.class)
public class CoursePluginsTest {

    /**
     * A fresh folder for each test serves as the server's root, so no records carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LocalServer server;
    /**
     * Controllers of every study page opened, kept for tearDown to take through their lifecycle.
     */
    private final List<ActivityController<CourseStudyActivity>> pages = new ArrayList<>();

    /** The VR language component: with its scene VrLanLearn the study page counts tasks. */
    public static class VrLanguage extends ComponentBase {
    }

    @Before
    public void setUp() {
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        // Base configuration with only the course component; the VR test calls init again to add
        // another component.
        init("");
    }

    private void init(String more) {
        // more is spliced into the components array after the course entry, so when it is not
        // empty it must start with a comma.
        AppFactory.instance().init(app, new Json2Std("{\"environment\":{\"env_type\":\"TEST\"},\"components\":{\"zh-CN\":["
                + "{\"id\":\"com.nd.sdp.component.elearning-course\",\"class\":\"com.nd.hy.android.course.ECourseComponent\","
                + "\"service\":{\"ecourse_host\":\"" + server.baseUrl() + "/course\"}}" + more + "]}}").getResultMap());
    }

    @After
    public void tearDown() {
        // leaving the pages stops the player still open, which every study page shares
        for (ActivityController<CourseStudyActivity> page : pages) {
            // Pages are destroyed before the server stops, so their shutdown runs while the server
            // is still up.
            page.pause().stop().destroy();
        }
        LocalServer.stop();
    }

    /**
     * Builds a map from alternating key and value arguments, keeping insertion order; an odd count
     * throws ArrayIndexOutOfBoundsException on the missing value, and a key that is not a String
     * throws ClassCastException.
     */
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private CourseStudyActivity open(String courseId) {
        // A throwaway launcher activity; the study page intent it starts is replayed into a real
        // CourseStudyActivity.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + courseId);
        Intent next = shadowOf(from).getNextStartedActivity();
        // setup takes the page through create, start and resume, and the controller is stored for
        // tearDown.
        pages.add(Robolectric.buildActivity(CourseStudyActivity.class, next).setup());
        return pages.get(pages.size() - 1).get();
    }

    @Test
    public void enrolButtonEnrolsOnTheCourseAndHides() throws Exception {
        // With a limit of 50 and 30 available, the remaining-places label is expected to show 20,
        // that is 50 − 30.
        server.store().put("/course/v1/courses", "c2", m("title", "Safety", "status_code", 0, "course_regist_type", 2,
                "limit_access_count", 50, "available_access_count", 30));
        final CourseStudyActivity page = open("c2");
        final View button = page.findViewById(R.id.ele_rl_course_enroll);
        final TextView label = (TextView) page.findViewById(R.id.ele_tv_course_enroll);
        // The join label appears only once the course record has loaded, so this wait makes sure
        // the click acts on a loaded page.
        waitFor(() -> app.getString(R.string.course_join_this_course).equals(label.getText().toString()));
        assertEquals(app.getString(R.string.course_enroll_last_num, 20),
                ((TextView) page.findViewById(R.id.ele_tv_course_last_num)).getText().toString());
        button.performClick();
        // The enrol request goes to the local server asynchronously, so the button hiding is
        // awaited rather than checked at once.
        waitFor(() -> button.getVisibility() == View.GONE);
    }

    @Test
    public void continueStudyOpensTheLastResourceStudied() throws Exception {
        server.store().put("/course/v1/courses", "c3", m("title", "Safety", "status_code", 20));
        Map<String, Object> video = m("resource_id", "r1", "uuid", "u1", "name", "Intro", "resource_type", 0, "duration", 90, "status", 2);
        // last_study_resource names r1, the video's resource_id, which is why the continue bar is
        // expected to name "Intro".
        server.store().put("/course/v1/catalogs", "c3", m("last_study_resource", "r1", "children", new ArrayList<>(Arrays.asList(
                m("id", "ch1", "title", "Basics", "resource_list", new ArrayList<>(Arrays.asList(video)))))));
        final CourseStudyActivity page = open("c3");
        final View resume = page.findViewById(R.id.course_tv_continue_study);
        waitFor(() -> resume.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.course_str_last_learn, "Intro"),
                ((TextView) page.findViewById(R.id.tv_tittle_in_continue)).getText().toString());
        resume.performClick();
        // Draining the looper lets the player dialog's fragment transaction commit before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("SimplePlayerDialogFragment") instanceof SimplePlayerDialogFragment);
    }

    @Test
    public void courseNotEnrolled_refusesToOpenAResource() throws Exception {
        server.store().put("/course/v1/courses", "c4", m("title", "Safety", "status_code", 0, "course_regist_type", 2));
        Map<String, Object> video = m("resource_id", "r1", "uuid", "u1", "name", "Intro", "resource_type", 0, "duration", 90, "status", 0);
        server.store().put("/course/v1/catalogs", "c4", m("children", new ArrayList<>(Arrays.asList(
                m("id", "ch1", "title", "Basics", "resource_list", new ArrayList<>(Arrays.asList(video)))))));
        final CourseStudyActivity page = open("c4");
        // Waits until the catalog has both its rows and the course title shows, so the course
        // record has loaded before the resource row is clicked.
        waitFor(() -> ECourseComponentTest.catalog(page) != null && ECourseComponentTest.catalog(page).getAdapter().getItemCount() == 2
                && "Safety".equals(((TextView) page.findViewById(R.id.course_core_tv_course_title)).getText().toString()));
        ECourseComponentTest.row(ECourseComponentTest.catalog(page), 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a late toast of another load may come after it: the hint is among those shown
        assertTrue(ShadowToast.showedToast(app.getString(R.string.course_enroll_hint_choice_enroll)));
        // No player fragment means the click stopped at the enrol hint.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("SimplePlayerDialogFragment"));
    }

    /** Opens the link page started by the player and returns the address its web view loads. */
    private static String loaded(Intent next) throws Exception {
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, next).setup();
        // The web view is the first child of the activity's content frame.
        final WebView view = (WebView) ((ViewGroup) web.get().findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        // The page is torn down before returning; the last loaded URL is still read from the
        // view's shadow afterwards.
        web.pause().stop().destroy();
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void linksOpenTheirAddress_aCatalogLinkCountsAsStudied() throws Exception {
        server.store().put("/course/v1/courses", "c5", m("title", "Safety", "status_code", 20));
        server.store().put("/course/v1/courses/c5/ndr/urls", "n1", m("title", "Rules", "url", "https://rules.example/"));
        // A type 3 link carries its url in the catalog record itself.
        Map<String, Object> link = m("resource_id", "l1", "uuid", "l1", "name", "Site", "resource_type", 3, "status", 0,
                "url", "https://site.example/");
        // This link has no url of its own; its address is expected to come from the ndr/urls
        // record stored under the same id n1.
        Map<String, Object> ndrLink = m("resource_id", "n1", "uuid", "n1", "name", "Rules", "resource_type", 104, "status", 0);
        server.store().put("/course/v1/catalogs", "c5", m("resource_list", new ArrayList<>(Arrays.asList(link, ndrLink))));
        // The extra resource_id parameter in the query opens that resource directly when the study
        // page starts.
        open("c5&resource_id=l1");
        assertEquals("https://site.example/", loaded(nextStarted()));
        // Opening the catalog link should post exactly one progress record, for l1.
        waitFor(() -> server.store().list("/course/v1/courses/c5/progresses").size() == 1);
        assertEquals("l1", server.store().list("/course/v1/courses/c5/progresses").get(0).get("resource_id"));
        // Only the address is checked for the ndr link, not its progress.
        open("c5&resource_id=n1");
        assertEquals("https://rules.example/", loaded(nextStarted()));
    }

    @Test
    public void classHourProgressShowsThePeriodsStudied() throws Exception {
        // Effective 1.5 of total 4 periods is expected to render as "1.5" and "4.0", while
        // progress_percent 37 drives the bar on its own.
        server.store().put("/course/v1/courses", "c1", m("title", "Safety", "status_code", 20, "progress_status", 1,
                "effective_period", 1.5, "total_period", 4, "progress_percent", 37));
        final CourseStudyActivity page = open("c1");
        final ProgressBar bar = (ProgressBar) page.findViewById(R.id.course_train_progress_bar);
        waitFor(() -> bar.getProgress() == 37);
        assertEquals(app.getString(R.string.course_train_course_status, "1.5", "4.0", app.getString(R.string.course_train_course_unit)),
                ((TextView) page.findViewById(R.id.course_train_progress_desc_tv)).getText().toString());
    }

    @Test
    public void vrLanguageCourseWithoutTasks_showsNoneDone() throws Exception {
        // Registers the VR language component with the scene property the study page reads.
        init(",{\"id\":\"com.nd.sdp.component.el-vr-language\",\"class\":\"" + VrLanguage.class.getName() + "\","
                + "\"properties\":{\"ele_opencourse_scene_str\":\"VrLanLearn\"}}");
        // the scene is read once and kept
        Field scene = CourseLaunchUtil.class.getDeclaredField("isVrLanLearn");
        scene.setAccessible(true);
        // Clears the cached static so the page reads the scene again from the configuration just
        // set up.
        scene.set(null, null);
        try {
            server.store().put("/course/v1/courses", "c6", m("title", "Safety", "status_code", 20));
            final TextView desc = (TextView) open("c6").findViewById(R.id.course_train_progress_desc_tv);
            // With no tasks, both counts are expected as "0", using the task unit in place of the
            // class-hour unit.
            final String none = app.getString(R.string.course_train_course_status, "0", "0", app.getString(R.string.course_tab_title_task));
            waitFor(() -> none.equals(desc.getText().toString()));
        } finally {
            // Cleared again whatever the outcome, so later tests do not keep the VR scene value.
            scene.set(null, null);
        }
    }
}
