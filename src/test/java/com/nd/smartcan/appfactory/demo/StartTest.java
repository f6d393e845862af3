/*
 * Drives the program's real start path under Robolectric. The tests cover the splash screen
 * leading to the main tab container, tab parameters reaching hosted activities, and pages opened
 * by name. They also cover the recommend module reaching a LocalServer started before app init, a
 * list parameter on an event, a bad launcher dialog and the guide flow. They rely on
 * StartExample's follow, collectTexts, toMap and idle helpers. Where a server is started, it is
 * stopped in a finally block.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nd.component.MainContainerActivity;
import com.nd.component.MainContainerConstant;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.sdp.android.module.fine.RecommendActivity;
import com.nd.sdp.android.module.fine.RecommendInitHelper;
import com.nd.sdp.android.module.fine.data.manager.BaseManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.host.Jobs;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.ui.Utils;
import com.nd.ui.activity.GuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import localserver.LocalServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash to launcher, the main tab container, the first-run guide: through the program's own start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Gives each server test its own empty root directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void splashReachesMainContainerWhichHostsTheTabActivity() {
        // The splash screen's first started intent is the main container. The container hosts the
        // current tab activity through its LocalActivityManager: a GuideActivity whose parent
        // implements IContainInterface. Clicking 收藏 swaps the current activity to
        // CollectionsListActivity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainContainerActivity.class.getName(), next.getComponent().getClassName());

        MainContainerActivity main = (MainContainerActivity) StartExample.follow(next);
        List<String> texts = new ArrayList<String>();
        StartExample.collectTexts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("引导"));
        Activity tab = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(tab instanceof GuideActivity);
        assertTrue(tab.getParent() instanceof IContainInterface);

        ArrayList<View> tabViews = new ArrayList<View>();
        main.getWindow().getDecorView().findViewsWithText(tabViews, "收藏", View.FIND_VIEWS_WITH_TEXT);
        tabViews.get(0).performClick();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CollectionsListActivity);
    }

    @Test
    public void tabParamAndPageQueryReachTheTabActivity() {
        // the stored tab order (is_open_self_tab), as the config's tab page would give it
        AppFactory.instance().getComponent(MainContainerConstant.KEY_MAIN_COMPONENT)
                .setProperty(MainContainerConstant.IS_OPEN_SELF_TAB, "true");
        // With IS_OPEN_SELF_TAB set to "true", the container builds its tabs from this stored
        // show_items list. The test expects both the page query (tag=home) and the item's param
        // (from=tab) as extras of the hosted activity's intent.
        RuntimeEnvironment.getApplication().getSharedPreferences("main_component", 0).edit().putString("show_items",
                "[{\"page\":\"cmp://com.nd.social.collection/collection_main_page?tag=home\",\"param\":{\"from\":\"tab\"},"
                        + "\"text\":\"收藏\"}]").commit();
        MainContainerActivity main = (MainContainerActivity) StartExample.follow(
                new Intent(RuntimeEnvironment.getApplication(), MainContainerActivity.class));
        Intent hosted = main.getLocalActivityManager().getCurrentActivity().getIntent();
        assertEquals("home", hosted.getStringExtra("tag"));
        assertEquals("tab", hosted.getStringExtra("from"));
    }

    @Test
    public void pagesThatOnlyGetPageNamesOpenThroughTheFramework() {
        // Each pair is a page URI and the activity class name goPage is expected to start. Each
        // started intent is taken right after its goPage call, so they are checked in order.
        String[][] pages = {{"cmp://com.nd.sdp.component.elearning-share/ele-share-in", "com.nd.hy.android.share.test.EleShareTestActivity"},
                {"cmp://com.nd.social.cloudalbum/cloudalbum_test_page", "com.nd.module_cloudalbum.MainActivity"},
                {"cmp://com.nd.social.emotionmall/emotionmall_test_page", "com.nd.module_emotionmall.MainActivity"}};
        for (String[] page : pages) {
            AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), page[0]);
            assertEquals(page[1], shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The server is started before the app's onCreate, so the first init sees its port. The
     * reflection resets clear the recommend module's static init flags and client, so it
     * initialises again as in a new process.
     */
    @Test
    public void aStartOnAnotherPortReachesRecommendsListFromTheFirstInit() throws Exception {
        // as the start command with -Dlocalserver.port: the server listens first (here on a free port), then the app
        // starts; recommend builds its REST client once per process (reset here as in a new one), at that first init
        LocalServer server = LocalServer.start(folder.getRoot());
        try {
            ReflectionHelpers.setStaticField(RecommendInitHelper.class, "initFlag", false);
            ReflectionHelpers.setStaticField(RecommendInitHelper.class, "afterInitFlag", false);
            ReflectionHelpers.setStaticField(BaseManager.class, "sApi", null);
            RuntimeEnvironment.getApplication().onCreate();
            final CountDownLatch asked = new CountDownLatch(1);
            // The handler only counts down the latch, marking that the recommends path was
            // requested on this server.
            server.handle("/recommend/v1/recommends", req -> {
                asked.countDown();
                return null;
            });
            AppFactory.instance().goPage(Robolectric.buildActivity(Activity.class).setup().get(),
                    "cmp://com.nd.sdp.component.elearning-recommend/main");
            // goPage is called with a real Activity context. The intent it starts is followed to
            // RecommendActivity, and the test then waits until the server has received the list
            // request.
            assertTrue(StartExample.follow(Jobs.nextStarted()) instanceof RecommendActivity);
            Jobs.waitFor(() -> asked.getCount() == 0); // its list is asked of the server on this port
        } finally {
            LocalServer.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEventsListParameterGoesOnAsAList() throws Exception {
        // -Devent=im_event_query_groups_info '-Dparams={"gids":["2300001"]}': the event reads gids as a list
        LocalServer.start(folder.getRoot());
        // toMap passes the JSON array on as a list. The event's result holds gInfos, whose first
        // entry has gName "2300001".
        try {
            assertEquals("2300001", ((List<Map<String, String>>) Jobs.event("im_event_query_groups_info",
                    StartExample.toMap("{\"gids\":[\"2300001\"]}")).get("gInfos")).get(0).get("gName"));
        } finally {
            LocalServer.stop();
        }
    }

    @Test
    public void badLauncherShowsDialogThatClosesTheSplash() {
        // The launcher names an unknown component, so the splash screen starts nothing. Instead it
        // shows an AlertDialog whose message contains "不正确". Clicking the positive button and then
        // idle() finishes the splash activity.
        AppFactory.instance().init(RuntimeEnvironment.getApplication(),
                new Json2Std("{\"environment\":{\"launcher\":\"cmp://nobody/main\"}}").getResultMap());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("不正确"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartExample.idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideShowsItsPagesAndFinishGoesToItsPage() {
        // The guide pager has three pages, and the finish button stays hidden until the last one
        // (index 2) is shown. Clicking it starts the main container, marks the welcome as shown
        // and finishes the guide.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.greenhandguide/guide");
        Activity guide = StartExample.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ViewPager pager = (ViewPager) guide.findViewById(lib.dependency.nd.com.guide.R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        View finish = guide.findViewById(lib.dependency.nd.com.guide.R.id.iv_guide_go_on);
        assertFalse(finish.getVisibility() == View.VISIBLE);
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertEquals(MainContainerActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Utils.hasShowWelcome(guide) && guide.isFinishing());
    }
}
