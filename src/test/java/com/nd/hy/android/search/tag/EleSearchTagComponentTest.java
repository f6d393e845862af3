/*
 * Tests the search-tag component against a LocalServer that serves tag trees. setUp sets the
 * EleSearchTagPlatform instance to the server URL before AppFactory reads a minimal config whose
 * host property points elsewhere. putTree stores a two-level tree of categories and tags under a
 * custom type. The tests open the main page by component URL, drive a SearchTagView directly
 * through selection and load callbacks, and check the order in which the base URL is chosen.
 */
package com.nd.hy.android.search.tag;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPropertyHelper;
import com.nd.hy.android.search.tag.view.TestActivity;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search-tag component and its filter view, tags from the local server. */
@RunWith(RobolectricTestRunner.class)
public class EleSearchTagComponentTest {
    /**
     * The config registers only this component, for zh-CN in the TEST environment, with a host
     * property that the platform instance set in setUp takes precedence over.
     */
    private static final String CONFIG = "{\"environment\":{\"env_type\":\"TEST\"},\"components\":{\"zh-CN\":["
            + "{\"id\":\"com.nd.sdp.component.eltag\",\"class\":\"com.nd.hy.android.search.tag.EleSearchTagComponent\","
            + "\"properties\":{\"host\":\"http://unused.example\"}}]}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        // a link set from outside (another module's platform) wins over the component's property
        EleSearchTagPlatform.setInstance(new EleSearchTagPlatform.Builder().setBaseUrl(server.baseUrl() + "/eltag").build());
        AppFactory.instance().init(app, new Json2Std(CONFIG).getResultMap());
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * The children come from varargs, so a leaf tag gets an empty children list.
     */
    private static Map<String, Object> tag(String id, String title, Map<String, Object>... children) {
        Map<String, Object> tag = new HashMap<>();
        tag.put("id", id);
        tag.put("title", title);
        tag.put("children", Arrays.asList(children));
        return tag;
    }

    @SuppressWarnings("unchecked")
    private void putTree(String customType, int categories) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 1; i <= categories; i++) {
            rows.add(tag("c" + i, "Category " + i, tag("c" + i + "a", "A" + i), tag("c" + i + "b", "B" + i)));
        }
        Map<String, Object> root = new HashMap<>();
        root.put("children", rows);
        server.store().put("/eltag/v1/tag_trees", customType, root);
    }

    /**
     * This waits until the view holds the expected number of data rows, then asserts the count, so
     * a mismatch shows both numbers.
     */
    private static void waitFor(SearchTagView view, int rows) throws Exception {
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> view.getDataList().size() == rows);
        assertEquals(rows, view.getDataList().size());
    }

    /** Tag k of the row (0 is "全部"). */
    private static TextView tagOf(SearchTagView view, int row, int k) {
        // The view's first child holds one LinearLayout per row; a row's second child is a
        // HorizontalScrollView whose content lists the tag TextViews.
        LinearLayout line = (LinearLayout) ((ViewGroup) view.getChildAt(0)).getChildAt(row);
        return (TextView) ((ViewGroup) ((HorizontalScrollView) line.getChildAt(1)).getChildAt(0)).getChildAt(k);
    }

    @Test
    public void mainPageShowsTheTagsOfOpenCourses() throws Exception {
        putTree("auxo-open-course", 4);
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.eltag/main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        SearchTagView view = activity.findViewById(R.id.test_stv);
        // All four stored categories load, and each one gets its own row view on this page.
        waitFor(view, 4);

        ViewGroup rows = (ViewGroup) view.getChildAt(0);
        assertEquals(4, rows.getChildCount());
        // A row's first child holds the category title.
        assertEquals("Category 2", ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("全部", tagOf(view, 1, 0).getText().toString());
        // Index 2 skips the "全部" tag and B2's sibling A2, so the click selects tag c2b.
        tagOf(view, 1, 2).performClick();
        assertEquals(Collections.singletonList("c2b"), view.getTagIdsOfFilterCondition());
        assertEquals("B2", view.getFilterConditionTitles());
    }

    @Test
    public void filterViewSelectsOneTagPerCategory() throws Exception {
        putTree("auxo-exam-center", 4);
        SearchTagView view = new SearchTagView(app);
        EleSearchCategoryAdapter adapter = new EleSearchCategoryAdapter(app);
        view.setAdapter(adapter);
        view.setOnSelectChangeListener();
        final List<String> changes = new ArrayList<>();
        view.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(List<String> ids, String titles, String selectId) {
                changes.add(ids + " " + titles + " " + selectId);
            }
        });
        final List<String> loaded = new ArrayList<>();
        view.setOnLoadTagListener(new SearchTagView.OnLoadTagListener() {
            public void onLoadTagSuccess(List<String> ids) {
                loaded.add("ok " + ids);
            }

            public void onLoadTagFail(String msg) {
                loaded.add("fail " + msg);
            }
        });
        // Tags load for the exam-center type; the data holds four categories, while the view shows
        // three rows.
        view.requestNetWorkData("auxo-exam-center");
        waitFor(view, 4);
        // The load succeeds with no selected ids, and with nothing selected the titles read "全部".
        assertEquals(Collections.singletonList("ok []"), loaded);
        assertEquals(3, ((ViewGroup) view.getChildAt(0)).getChildCount());
        assertEquals("全部", view.getFilterConditionTitles());

        // Trace: row 0 tag 1 selects c1a, row 2 tag 2 selects c3b, then row 2 tag 1 replaces c3b
        // with c3a, since a row keeps one tag. The third change therefore lists [c1a, c3a], titles
        // joined by "/", and c3a as the selected id.
        tagOf(view, 0, 1).performClick();
        tagOf(view, 2, 2).performClick();
        tagOf(view, 2, 1).performClick();
        assertEquals("[c1a, c3a] A1/A3 c3a", changes.get(2));
        // Clicking "全部" in row 0 drops c1a, and that change reports a null selected id.
        tagOf(view, 0, 0).performClick();
        assertEquals("[c3a] A3 null", changes.get(3));

        // Selecting by id adds c4b from the fourth category and keeps c3a.
        view.setTagSelectedPosition("c4b");
        assertEquals(Arrays.asList("c3a", "c4b"), view.getTagIdsOfFilterCondition());
        view.clearSeletedTags();
        assertTrue(view.getTagIdsOfFilterCondition().isEmpty());

        // An unknown type makes the load fail, and the failure message starts with "no item".
        view.requestNetWorkData("no-such-type");
        com.nd.smartcan.appfactory.host.Jobs.waitFor(() -> loaded.size() >= 2);
        assertTrue(loaded.get(1), loaded.get(1).startsWith("fail no item"));
    }

    @Test
    public void baseUrlComesFromPlatformThenPropertyThenEnvironment() {
        // The platform URL wins when it is set. An empty platform URL falls back to the property,
        // and with both null the environment's default is used.
        assertEquals("http://a", EleSearchTagPropertyHelper.getBaseUrl(ProtocolConstant.ENV_TYPE.DEV, "http://a", "http://b"));
        assertEquals("http://b", EleSearchTagPropertyHelper.getBaseUrl(ProtocolConstant.ENV_TYPE.DEV, "", "http://b"));
        assertEquals("http://elearning-tag-gateway.debug.example",
                EleSearchTagPropertyHelper.getBaseUrl(ProtocolConstant.ENV_TYPE.TEST, null, null));
        // The component registered by CONFIG can be found by its id.
        assertNotNull(AppFactory.instance().getComponent(EleSearchTagPropertyHelper.COMPONENT_ID));
    }
}
