package com.nd.sdp.android.opencourses;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.base.CourseProperty;
import com.nd.sdp.android.opencourses.view.OpenCourseActivity;
import com.nd.sdp.android.opencourses.view.OpenCourseFragment;
import com.nd.smartcan.appfactory.AppFactory;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Open courses (tag filter, sort, list) and special training, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class OpenCoursesComponentTest {
    /**
     * Runs the open courses component against a LocalServer. setUp points the tag platform at the
     * server's /eltag path, registers the tag and open-courses components (the latter with the
     * server's /opencourses host and project p1), and stores a tag tree whose category c1 holds
     * tag t1, Java. Each test seeds server collections, opens OpenCourseActivity or hosts an
     * OpenCourseFragment, and uses rows to wait for an exact item count before reading row texts
     * past the two headers. Together the tests cover tag filtering and ordering by enrolment, the
     * empty row, per-unit question and completion counts, and a refresh that drops units.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        // The tag platform instance is set to the local server here, before AppFactory initializes
        // the tag component.
        EleSearchTagPlatform.setInstance(new EleSearchTagPlatform.Builder().setBaseUrl(server.baseUrl() + "/eltag").build());
        AppFactory.instance().init(app, new Json2Std("{\"environment\":{\"env_type\":\"TEST\"},\"components\":{\"zh-CN\":["
                + "{\"id\":\"com.nd.sdp.component.eltag\",\"class\":\"com.nd.hy.android.search.tag.EleSearchTagComponent\","
                + "\"properties\":{\"host\":\"http://unused.example\"}},"
                + "{\"id\":\"com.nd.sdp.component.open-courses\",\"class\":\"com.nd.sdp.android.opencourses.OpenCoursesComponent\","
                + "\"properties\":{\"host\":\"" + server.baseUrl() + "/opencourses\",\"pr_project_id\":\"p1\"}}]}}").getResultMap());
        Map<String, Object> tag = new HashMap<>();
        tag.put("id", "t1");
        tag.put("title", "Java");
        tag.put("children", Collections.emptyList());
        // The category copies the tag's title, then takes id c1 and the tag as its only child.
        Map<String, Object> category = new HashMap<>(tag);
        category.put("id", "c1");
        category.put("children", Collections.singletonList(tag));
        Map<String, Object> tree = new HashMap<>();
        tree.put("children", Collections.singletonList(category));
        server.store().put("/eltag/v1/tag_trees", "auxo-open-course", tree);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Adds a course with status 1, a single tag and its enrolment count to the server's course
     * collection.
     */
    private void course(String id, String title, String tag, int enrolled) {
        Map<String, Object> c = new HashMap<>();
        c.put("course_id", id);
        c.put("title", title);
        c.put("status", 1);
        c.put("tag_ids", Collections.singletonList(tag));
        c.put("enrolment_count", enrolled);
        server.store().add("/opencourses/v1/opencourses", c, "id");
    }

    /** The list once it holds n rows in all (two headers, the rows, the open-course footer). */
    private static RecyclerView rows(AppCompatActivity a, int n) throws Exception {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rl_contents);
        // Waits for the exact count, so a partly loaded list is never read.
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> list.getAdapter().getItemCount() == n);
        assertEquals(n, list.getAdapter().getItemCount());
        // Measuring and laying out the list creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // row counts from the first item after the two headers.
        return ((TextView) list.findViewHolderForAdapterPosition(row + 2).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void mainPageListsCoursesOfTheTagMostEnrolledFirst() throws Exception {
        course("a", "Intro", "t1", 3);
        course("b", "Advanced", "t1", 9);
        // Course c is the most enrolled but carries tag t2, so the t1 page must leave it out.
        course("c", "Other", "t2", 50);
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.open-courses/main?TAG_ID=t1&TYPE_ID=2");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenCourseActivity.class.getName(), next.getComponent().getClassName());
        // Five items: two headers, courses b and a, and the footer.
        RecyclerView list = rows(Robolectric.buildActivity(OpenCourseActivity.class, next).setup().get(), 5);
        // Advanced, with 9 enrolled, comes before Intro, with 3.
        assertEquals("Advanced", text(list, 0, R.id.tv_name));
        assertEquals("Intro", text(list, 1, R.id.tv_name));
    }

    @Test
    public void aTagWithoutCoursesShowsTheEmptyRow() throws Exception {
        Intent next = new Intent(app, OpenCourseActivity.class).putExtra("TAG_ID", "t1");
        // Opened with an intent carrying only TAG_ID; four items result: two headers, the empty
        // row and the footer.
        RecyclerView list = rows(Robolectric.buildActivity(OpenCourseActivity.class, next).setup().get(), 4);
        assertEquals(app.getString(R.string.ele_oc_empty), ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());
    }

    /**
     * Builds a tree node; with no children given, its children list is empty.
     */
    private static Map<String, Object> unit(String id, String title, Map<String, Object>... children) {
        Map<String, Object> u = new HashMap<>();
        u.put("identifier", id);
        u.put("title", title);
        u.put("children", Arrays.asList(children));
        return u;
    }

    private void add(String collection, Map<String, Object> item) {
        server.store().add(collection, item, "id");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void specialTrainingCountsQuestionsAndDoneOnesPerUnit() throws Exception {
        Map<String, Object> tree = new HashMap<>();
        // Unit u1 has child nodes k1 and k2; unit u2 is a leaf.
        tree.put("items", Arrays.asList(unit("u1", "Unit", unit("k1", "K1"), unit("k2", "K2")), unit("u2", "Leaf")));
        server.store().put("/opencourses/categories/tree/project", "p1", tree);
        // Question totals per node: u1's row should sum its children, 5 + 3 = 8, while u2 has 4 of
        // its own.
        String[][] totals = {{"k1", "5"}, {"k2", "3"}, {"u2", "4"}};
        for (String[] t : totals) {
            Map<String, Object> s = new HashMap<>();
            s.put("target", t[0]);
            s.put("count", Integer.parseInt(t[1]));
            add("/opencourses/resources/project/p1/statistics", s);
        }
        // Completion records: only k1 is done, so u1 shows 1 done and u2 shows 0.
        String[][] done = {{"k1", "1"}, {"k2", "0"}, {"u2", "0"}};
        for (String[] d : done) {
            Map<String, Object> data = new HashMap<>();
            data.put("typeId", d[0]);
            data.put("completeState", Integer.parseInt(d[1]));
            Map<String, Object> op = new HashMap<>();
            op.put("data", data);
            add("/opencourses/operations/project/p1/type/complete", op);
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OpenCourseFragment.newInstance(new CourseProperty(false, false, null, null))).commitNow();
        // Four items here: the two headers and the rows for u1 and u2.
        RecyclerView list = rows(host, 4);
        // the done counts come after the totals: wait for both rows
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> {
            // Laid out again on each poll, so rebound rows show their latest text.
            list.layout(0, 0, 1080, 4000);
            return text(list, 0, R.id.tv_question_description).equals(app.getString(R.string.ele_oc_pr_train_question_discription, 8, 1))
                    && text(list, 1, R.id.tv_question_description).equals(app.getString(R.string.ele_oc_pr_train_question_discription, 4, 0));
        });
        assertEquals(app.getString(R.string.ele_oc_pr_train_question_discription, 8, 1), text(list, 0, R.id.tv_question_description));
        assertEquals(app.getString(R.string.ele_oc_pr_train_question_discription, 4, 0), text(list, 1, R.id.tv_question_description));
    }

    @Test
    public void specialTrainingRefreshDropsUnitsTheServerNoLongerHas() throws Exception {
        Map<String, Object> tree = new HashMap<>();
        tree.put("items", Collections.singletonList(unit("u1", "Leaf")));
        server.store().put("/opencourses/categories/tree/project", "p1", tree);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OpenCourseFragment fragment = OpenCourseFragment.newInstance(new CourseProperty(false, false, null, null));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Two headers and the single unit u1.
        rows(host, 3);
        // The server's tree now has no units; after onRefresh only the two headers remain.
        tree.put("items", Collections.emptyList());
        server.store().put("/opencourses/categories/tree/project", "p1", tree);
        fragment.onRefresh();
        rows(host, 2);
    }
}
