package com.nd.hy.android.course;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.course.activity.CourseDownloadActivity;
import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.SimplePlayerDialogFragment;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.sdp.ele.android.download.core.DownloadManager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.event;
import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.nextStarted;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course component: its init and events, the study page with its catalog, info and exam tabs, the course list and downloads. */
@RunWith(RobolectricTestRunner.class)
public class ECourseComponentTest {
    /**
     * Prefix of every component URL in these tests. Its id matches the component id registered in
     * setUp, and a route such as ecourse, courselist or alldownloadlist follows it.
     */
    private static final String COURSE = "cmp://com.nd.sdp.component.elearning-course/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LocalServer server;
    /**
     * Every study page that page() built, in order, so tearDown can destroy each one even when a
     * test opens several.
     */
    private final List<ActivityController<CourseStudyActivity>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        // The download manager is a process-wide singleton: the one an earlier test's application made may never have
        // bound its service (that test's looper ran no more). Made again for this application, as a fresh process does,
        // once the earlier components are gone (the course one finishes the manager it was made with).
        AppFactory.instance().init(app, new Json2Std("{}").getResultMap());
        // sInstance is cleared through reflection so that DownloadManager.init below makes an
        // instance for this test's application.
        Field manager = DownloadManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        DownloadManager.init(app);
        // The course component is registered only after the new manager exists, so the component
        // is made with that manager. Its ecourse_host points at the local server.
        AppFactory.instance().init(app, new Json2Std("{\"environment\":{\"env_type\":\"TEST\"},\"components\":{\"zh-CN\":["
                + "{\"id\":\"com.nd.sdp.component.elearning-course\",\"class\":\"com.nd.hy.android.course.ECourseComponent\","
                + "\"service\":{\"ecourse_host\":\"" + server.baseUrl() + "/course\"}}]}}").getResultMap());
        // The course record the page reads for its title and for the info tab's description.
        server.store().put("/course/v1/courses", "c1", m("title", "Safety", "description", "Work safely", "status_code", 20,
                "user_count", 12, "video_count", 1));
        // resource_type 0 is the video that the test plays and 2 is the exercise that the test
        // launches.
        Map<String, Object> video = m("resource_id", "r1", "uuid", "u1", "name", "Intro", "resource_type", 0, "duration", 90, "status", 0);
        Map<String, Object> exercise = m("resource_id", "e1", "uuid", "u2", "name", "Quiz", "resource_type", 2, "status", 0);
        // With one chapter and two resources, the catalog shows 3 rows: Basics at 0, Intro at 1
        // and Quiz at 2.
        server.store().put("/course/v1/catalogs", "c1", m("children", new ArrayList<>(Arrays.asList(
                m("id", "ch1", "title", "Basics", "resource_list", new ArrayList<>(Arrays.asList(video, exercise)))))));
        // One exam, which the exam tab lists as a row beginning with its title.
        server.store().add("/course/v1/courses/c1/exams", m("title", "Final", "duration", 600, "passing_score", 60), "id");
    }

    @After
    public void tearDown() {
        // leaving the pages stops the player still open, which every study page shares
        for (ActivityController<CourseStudyActivity> page : pages) {
            // Each page recorded by page() is destroyed, in lifecycle order.
            page.pause().stop().destroy();
        }
        LocalServer.stop();
    }

    /**
     * Builds a map from alternating key and value arguments, keeping insertion order; it expects
     * an even count and String keys. For example, m("a", 1, "b", 2) gives {a=1, b=2}.
     */
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Opens the page from a page of the app, as my study's rows do. */
    private Intent open(String url) throws Exception {
        // The throwaway Activity only serves as goPage's launch context. nextStarted hands back
        // the Intent that goPage started, which tests inspect or pass to page.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        return nextStarted();
    }

    /**
     * Builds and sets up the study activity from a routed Intent, records its controller for
     * tearDown and returns the activity.
     */
    private CourseStudyActivity page(Intent next) {
        pages.add(Robolectric.buildActivity(CourseStudyActivity.class, next).setup());
        return pages.get(pages.size() - 1).get();
    }

    static RecyclerView catalog(CourseStudyActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyContentFragment) {
                return (RecyclerView) f.getView();
            }
        }
        return null;
    }

    /**
     * Measures and lays out the list at a fixed 1080x4000 before each lookup, so holders exist for
     * the positions that fit. After a scroll, calling it again lays out the new range. A position
     * with no holder makes the lookup fail.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of the TextView with that id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Covers the whole study page: the title, the catalog rows, the info and exam tabs, then a
     * video click and an exercise click.
     */
    @Test
    public void studyPageShowsTheCourseWithItsCatalogInfoAndExams() throws Exception {
        Intent next = open(COURSE + "ecourse?courseId=c1");
        // The ecourse route resolves to CourseStudyActivity.
        assertEquals(CourseStudyActivity.class.getName(), next.getComponent().getClassName());
        final CourseStudyActivity page = page(next);
        // The title and 3 catalog rows together show that both the course and the catalog have
        // loaded.
        waitFor(() -> "Safety".equals(text(page.getWindow().getDecorView(), R.id.course_core_tv_course_title))
                && catalog(page) != null && catalog(page).getAdapter().getItemCount() == 3);
        RecyclerView list = catalog(page);
        assertEquals("Basics", text(row(list, 0), R.id.course_core_tv_catalog_title));
        assertEquals("Intro", text(row(list, 1), R.id.course_core_tv_res_title));
        // The stored duration of 90 seconds shows as 01:30, two-digit minutes and seconds.
        assertEquals("01:30", text(row(list, 1), R.id.course_core_tv_res_duration));
        // info tab and exam tab
        waitFor(() -> "Work safely".equals(text(page.getWindow().getDecorView(), R.id.course_tv_info_description)));
        ListView exams = (ListView) page.findViewById(R.id.course_lv_exams);
        waitFor(() -> exams.getAdapter().getCount() == 1);
        assertTrue(exams.getAdapter().getItem(0).toString().startsWith("Final"));

        // a video plays in the player window (the course player launcher, through the page)
        row(list, 1).performClick();
        // Running the main looper's pending tasks lets the player dialog's fragment transaction
        // finish before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("SimplePlayerDialogFragment") instanceof SimplePlayerDialogFragment);
        // an exercise opens the exam component's exercise page
        shadowOf(app).clearNextStartedActivities();
        row(list, 2).performClick();
        Intent exercise = shadowOf(page).getNextStartedActivity();
        assertNull(exercise);
        assertEquals("e1", com.nd.hy.android.course.utils.CmpLaunchUtil.getLaunchExerciseId());
    }

    @Test
    public void unknownCourse_showsTheLoadError() throws Exception {
        // The store has no course nope, so the page can only show the load error, which arrives as
        // a toast.
        Intent next = open(COURSE + "ecourse?courseId=nope");
        page(next);
        String error = app.getString(com.nd.hy.android.platform.course.core.R.string.course_core_load_error);
        waitFor(() -> ShadowToast.showedToast(error));
    }

    @Test
    public void beforeActionEventAndTheListPages() throws Exception {
        // The before_action parameters in the URL are kept by CourseLaunchUtil during routing,
        // even though the returned Intent is never opened.
        open(COURSE + "ecourse?courseId=c1&before_action_source=trainSource&before_action_id=t1");
        assertEquals("t1", CourseLaunchUtil.getBeforeActionId());
        // The change event carries the same source and id, and afterwards the stored source reads
        // null.
        event("change_before_action_event", map("before_action_source", "trainSource", "before_action_id", "t1"));
        assertNull(CourseLaunchUtil.getBeforeActionSource());

        // The list routes open their own activities, checked here by class name only.
        Intent downloads = open(COURSE + "alldownloadlist");
        assertEquals(CourseDownloadActivity.class.getName(), downloads.getComponent().getClassName());
        Intent courses = open(COURSE + "courselist");
        assertEquals(CourseListActivity.class.getName(), courses.getComponent().getClassName());
    }

    @Test
    public void downloadChosenOnTheStudyPage_theServedFileLandsInTheDownloadFolder() throws Exception {
        // 50000 bytes of 7 give the guide a content to compare byte for byte after download. The
        // clip's file is 3000 zero bytes.
        byte[] guide = new byte[50000];
        Arrays.fill(guide, (byte) 7);
        // The resources' URLs point to /cs/download with dentryId f1 or f2, matching these file
        // names under cs in the store's folder.
        File files = new File(server.store().dir(), "cs");
        files.mkdirs();
        Files.write(new File(files, "f1").toPath(), guide);
        Files.write(new File(files, "f2").toPath(), new byte[3000]);
        server.store().put("/course/v1/courses/c1/ndr/documents", "d1", m("title", "Guide", "file_url", server.baseUrl() + "/cs/download?dentryId=f1"));
        // The clip's download URLs sit one list deep inside its urls entry.
        server.store().put("/course/v1/courses/c1/ndr/videos", "r2", m("title", "Clip", "urls", Arrays.asList(
                m("urls", Arrays.asList(server.baseUrl() + "/cs/download?dentryId=f2")))));
        // the video is not allowed to download (no "downloadable"): it is not offered
        Map<String, Object> video = m("resource_id", "r1", "uuid", "u1", "name", "Intro", "resource_type", 0, "duration", 90, "status", 0);
        // Clip and Guide carry downloadable. Their uuids, u3 and d1, are the keys their download
        // tasks are found by below.
        Map<String, Object> clip = m("resource_id", "r2", "uuid", "u3", "name", "Clip", "resource_type", 0, "status", 0, "downloadable", true);
        Map<String, Object> doc = m("resource_id", "d1", "uuid", "d1", "name", "Guide", "resource_type", 102, "status", 0, "downloadable", true);
        // Replaces the catalog seeded in setUp, so this page shows 4 rows: the chapter and three
        // resources.
        server.store().put("/course/v1/catalogs", "c1", m("children", new ArrayList<>(Arrays.asList(
                m("id", "ch1", "title", "Basics", "resource_list", new ArrayList<>(Arrays.asList(video, clip, doc)))))));
        final CourseStudyActivity page = page(open(COURSE + "ecourse?courseId=c1"));
        waitFor(() -> "Safety".equals(text(page.getWindow().getDecorView(), R.id.course_core_tv_course_title))
                && catalog(page) != null && catalog(page).getAdapter().getItemCount() == 4);
        // The download button opens a multi-choice dialog of the resources that can be downloaded.
        page.findViewById(R.id.course_core_tv_download).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView offered = choose.getListView();
        // Only the two downloadable resources are offered, in catalog order.
        assertEquals(2, offered.getAdapter().getCount());
        assertEquals("Clip", offered.getAdapter().getItem(0));
        assertEquals("Guide", offered.getAdapter().getItem(1));
        // Both items are checked before the positive button confirms the choice.
        offered.performItemClick(null, 0, 0);
        offered.performItemClick(null, 1, 1);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // a catalog video downloads like an NDR one
        waitFor(() -> DownloadHelper.getDownloadTask(ResourceType.VIDEO, "u3") != null
                && DownloadHelper.getDownloadTask(ResourceType.VIDEO, "u3").isCompleted());
        waitFor(() -> DownloadHelper.getDownloadTask(ResourceType.NDR_DOCUMENT, "d1") != null
                && DownloadHelper.getDownloadTask(ResourceType.NDR_DOCUMENT, "d1").isCompleted());
        // The guide's first resource has a local path under the manager's root download directory,
        // and its bytes equal the served file.
        File landed = new File(DownloadHelper.getDownloadTask(ResourceType.NDR_DOCUMENT, "d1").getResources().get(0).getLocalPath());
        assertTrue(landed.getPath(), landed.getPath().startsWith(DownloadManager.getInstance().getRootDownloadDirectory()));
        assertArrayEquals(guide, Files.readAllBytes(landed.toPath()));
        // the all-downloads page lists both done
        CourseDownloadActivity downloads = Robolectric.buildActivity(CourseDownloadActivity.class, open(COURSE + "alldownloadlist")).setup().get();
        ListView listed = (ListView) downloads.findViewById(R.id.course_lv_list);
        List<Object> rows = Arrays.asList(listed.getAdapter().getItem(0), listed.getAdapter().getItem(1));
        // Each row is the course_download_row string filled with the title and 100 for a completed
        // task.
        assertTrue(rows.contains(app.getString(R.string.course_download_row, "Clip", 100)));
        assertTrue(rows.contains(app.getString(R.string.course_download_row, "Guide", 100)));
    }

    /**
     * Covers the exercise-start event: only the prepared exercise of this course posts progress,
     * and the catalog then shows that exercise as done.
     */
    @Test
    public void exerciseStartEvent_uploadsTheProgressAndTheCatalogShowsItDone() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Preparing the launch records exercise e1 for course c1. The start events below are
        // matched against that record.
        com.nd.hy.android.course.utils.CmpLaunchUtil.cmpLaunchExercisePreparation(host, "e1", "c1",
                com.nd.hy.android.platform.course.core.model.ResourceType.EXERCISE);
        // another exercise's start is not this course's
        AppFactory.instance().triggerEvent(app, "ele.measure.ON_EXERCISE_START", map("EXERCISE_ID", "e9", "CUSTOM_DATA", "c1"));
        // The matching start posts one progress record. The wait for exactly one also shows that
        // the e9 event posted none.
        AppFactory.instance().triggerEvent(app, "ele.measure.ON_EXERCISE_START", map("EXERCISE_ID", "e1", "CUSTOM_DATA", "c1"));
        waitFor(() -> server.store().list("/course/v1/courses/c1/progresses").size() == 1);
        assertEquals("e1", server.store().list("/course/v1/courses/c1/progresses").get(0).get("resource_id"));
        Intent next = open(COURSE + "ecourse?courseId=c1");
        final CourseStudyActivity page = page(next);
        waitFor(() -> catalog(page) != null && catalog(page).getAdapter().getItemCount() == 3);
        // Once the server holds its progress, the exercise row at position 2 shows the third
        // resource status string.
        assertEquals(app.getResources().getStringArray(com.nd.hy.android.platform.course.core.R.array.course_core_resource_status)[2],
                text(row(catalog(page), 2), R.id.course_core_tv_res_status));
    }

    @Test
    public void courseUsers_pagedFromTheServerAndLoadedOnScroll() throws Exception {
        // 25 users with ranks 1 to 25 and progress of 4 × i percent, so user 25 has 100.
        for (int i = 1; i <= 25; i++) {
            server.store().add("/course/v1/courses/c1/users", m("user_id", 100 + i, "rank", i, "user_info", m("real_name", "U" + i),
                    "progress", m("progress_percent", 4 * i)), "id");
        }
        // A plain AppCompatActivity hosts the fragment. commitNow adds it at once, so its list
        // view can be found right after.
        android.support.v7.app.AppCompatActivity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.nd.hy.android.course.fragment.CourseUserFragment.newInstance("c1")).commitNow();
        final RecyclerView list = (RecyclerView) host.findViewById(R.id.ele_rv_course_user_list);
        // The first load brings 20 of the 25 users, so the rest must arrive as a further page.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(host.getString(R.string.course_cs_course_user), text(host.getWindow().getDecorView(), R.id.course_tv_header_title));
        assertEquals("U1", text(row(list, 0), R.id.course_tv_user_name));
        // Scrolling to the last loaded row and laying it out makes the fragment load the next
        // page, bringing the count to 25.
        list.scrollToPosition(19);
        row(list, 19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        list.scrollToPosition(24);
        assertEquals("U25", text(row(list, 24), R.id.course_tv_user_name));
        // The last user's progress is 4 × 25 = 100.
        assertEquals(host.getString(R.string.course_user_progress, 100), text(row(list, 24), R.id.course_tv_user_progress));
    }
}
