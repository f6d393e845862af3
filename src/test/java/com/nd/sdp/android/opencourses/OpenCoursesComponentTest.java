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

/** Job G17: open courses (tag filter, sort, list) and special training, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class OpenCoursesComponentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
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

    private void course(String id, String title, String tag, int enrolled) {
        Map<String, Object> c = new HashMap<>();
        c.put("course_id", id);
        c.put("title", title);
        c.put("status", 1);
        c.put("tag_ids", Collections.singletonList(tag));
        c.put("enrolment_count", enrolled);
        server.store().add("/opencourses/v1/opencourses", c, "id");
    }

    /** The list's rows after the two headers, once n of them are there. */
    private static RecyclerView rows(AppCompatActivity a, int n) throws Exception {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rl_contents);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() != n + 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(n + 3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row + 2).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void mainPageListsCoursesOfTheTagMostEnrolledFirst() throws Exception {
        course("a", "Intro", "t1", 3);
        course("b", "Advanced", "t1", 9);
        course("c", "Other", "t2", 50);
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.open-courses/main?TAG_ID=t1&TYPE_ID=2");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenCourseActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView list = rows(Robolectric.buildActivity(OpenCourseActivity.class, next).setup().get(), 2);
        assertEquals("Advanced", text(list, 0, R.id.tv_name));
        assertEquals("Intro", text(list, 1, R.id.tv_name));
    }

    @Test
    public void aTagWithoutCoursesShowsTheEmptyRow() throws Exception {
        Intent next = new Intent(app, OpenCourseActivity.class).putExtra("TAG_ID", "t1");
        RecyclerView list = rows(Robolectric.buildActivity(OpenCourseActivity.class, next).setup().get(), 1);
        assertEquals(app.getString(R.string.ele_oc_empty), ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());
    }
}
