package com.nd.sdp.android.module.fine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.ele.exam.view.prepare.ExamPrepareActivity;
import com.nd.sdp.android.module.fine.data.manager.BaseManager;
import com.nd.sdp.android.module.fine.store.RecommendInfoStore;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.StartExample;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.nextStarted;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The recommend page (banners, tags, groups from the local server) and its empty state. */
@RunWith(RobolectricTestRunner.class)
public class RecommendComponentTest {
    /**
     * Exercises the recommend component end to end against a LocalServer. setUp starts the server
     * in a fresh temporary folder, resets the module's static init flags and BaseManager's sApi,
     * and initializes AppFactory with this component alone, its erecommend_host pointing at the
     * server. open navigates to the component's main page from a host activity and builds the
     * RecommendActivity that navigation started. The first test seeds banners, tags and two
     * groups, holds the server back until the empty state from the local stores shows, then checks
     * the rendered list, the banner pager, the local database and an exam click; the second checks
     * the empty state.
     */
    private static final String ID = "com.nd.sdp.component.elearning-recommend";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        // Started in the rule's folder, which JUnit deletes after each test.
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        // the module sets itself up once per process; each test starts it on its own server
        ReflectionHelpers.setStaticField(RecommendInitHelper.class, "initFlag", false);
        ReflectionHelpers.setStaticField(RecommendInitHelper.class, "afterInitFlag", false);
        ReflectionHelpers.setStaticField(BaseManager.class, "sApi", null);
        // Uses a test environment with a single zh-CN component whose service host is the server's
        // /recommend path, the prefix that the stored collections below use.
        AppFactory.instance().init(app, new Json2Std("{\"environment\":{\"env_type\":\"TEST\"},\"components\":{\"zh-CN\":["
                + "{\"id\":\"" + ID + "\",\"class\":\"com.nd.sdp.android.module.fine.RecommendComponent\","
                + "\"service\":{\"erecommend_host\":\"" + server.baseUrl() + "/recommend\"}}]}}").getResultMap());
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Builds a map from alternating keys and values. An odd count fails on kv[i + 1], a non-String
     * key fails the cast, and a repeated key keeps its last value.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private RecommendActivity open() throws Exception {
        // opened from a screen, as the app does
        AppFactory.instance().goPage(Robolectric.buildActivity(Activity.class).setup().get(), "cmp://" + ID + "/main");
        // The intent that goPage started is built into the activity, so the activity sees the same
        // extras.
        Intent next = nextStarted();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RecommendActivity.class, next).setup().get();
    }

    @Test
    public void mainPageShowsBannersTagsAndGroupsAndAnExamOpensItsPage() throws Exception {
        server.store().add("/recommend/v1/banners", map("title", "Spring", "customType", "auxo-train", "customId", "t1",
                "appStoreObjectUrl", server.baseUrl() + "/cs/none.png", "status", 1, "sortNumber", 1), "id");
        server.store().add("/recommend/v1/tags", map("title", "Java", "customType", "auxo-open-course", "customId", "g1"), "id");
        server.store().add("/recommend/v1/recommends", map("projectId", "p1",
                "recommendConfig", map("title", "Exams", "customType", "auxo-exam-center"),
                "recommendContentList", Arrays.asList(map("id", "e1", "title", "Final exam", "customType", "auxo-exam-center"))), "id");
        // This group has no contents, so it gets no row; the list ends up holding only the header
        // and the exam group.
        server.store().add("/recommend/v1/recommends", map("projectId", "p2",
                "recommendConfig", map("title", "Nothing yet"), "recommendContentList", new ArrayList<>()), "id");
        // the page shows the local stores' and the server's lists, whichever comes last: the server answers once the
        // local ones (still empty) are shown, as on a device where the network is the slower
        final CountDownLatch localShown = new CountDownLatch(1);
        // Every request under /recommend/v1 blocks until the local lists are shown or 60 seconds
        // pass.
        server.handle("/recommend/v1", req -> {
            localShown.await(60, TimeUnit.SECONDS);
            return null;
        });
        final RecommendActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.ele_fr_state_empty).isShown());
        // Only from this point may the server answer.
        localShown.countDown();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.ele_fr_rv_recommend);
        waitFor(() -> list.getAdapter().getItemCount() == 2); // the header and the one group with contents
        final View root = activity.getWindow().getDecorView();
        // Gives the views a size before their texts are gathered.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        List<String> texts = new ArrayList<>();
        StartExample.collectTexts(root, texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Java", "Exams", "Final exam")));
        assertEquals(View.GONE, activity.findViewById(R.id.ele_fr_common_state).getVisibility());
        // One banner was stored, so the pager holds one page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.ele_fr_vp_banner)).getAdapter().getCount());
        // the group's content was kept in the local database
        assertEquals("Final exam", RecommendInfoStore.get().query().toBlocking().first().get(0).getRecommendContentList().get(0).getTitle());

        // Position 0 is the header, so position 1 is the exam group.
        ViewGroup contents = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.ele_fr_ll_group_contents);
        // Clicking the group's first content starts the exam's prepare page.
        contents.getChildAt(0).performClick();
        Intent exam = nextStarted();
        assertEquals(ExamPrepareActivity.class.getName(), exam.getComponent().getClassName());
    }

    @Test
    public void anEmptyRecommendListShowsTheEmptyState() throws Exception {
        final RecommendActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.ele_fr_state_empty).isShown());
        // The loading indicator is gone once the empty state shows.
        assertEquals(View.GONE, activity.findViewById(R.id.ele_fr_state_loading).getVisibility());
    }
}
