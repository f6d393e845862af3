package com.nd.sdp.android.module.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.haowenti.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The e-learning hub, its channels from the manifest, pages and events. */
@RunWith(RobolectricTestRunner.class)
public class MutualComponentTest {
    /**
     * Drives the e-learning hub through AppFactory, with channels read from manifest meta-data.
     * setUp replaces that meta-data with ecredit, eexam and eforcelearn, all naming FakeChannel,
     * then empties ChannelFactory's map and reruns MutualChannel.initChannels, so the hub holds
     * exactly those three. Tests open EleStudyActivity through cmp pages under CMP and read its
     * tabs and shown fragment from the first and second children of the content container, or they
     * call the component and trigger events directly. tearDown empties the channel map, drops the
     * sticky tab location and resets Config.sPageType to main.
     */
    private static final String CMP = "cmp://com.nd.hy.elearning/";

    /** A channel the manifest names: one fragment per key, page "fakepage", a badge. */
    public static class FakeChannel implements IChannelHelper {
        /**
         * One badge shared by every instance, so a query can be checked by identity.
         */
        static final BadgetStatus BADGE = new BadgetStatus();
        /**
         * Static, so events dispatched to any of the three registrations land in one list; the
         * test that reads it clears it first.
         */
        static final List<String> EVENTS = new ArrayList<String>();
        public void onInitChannel(Context c, ComponentBase b) { }
        public void afterInitChannel(Context c, ComponentBase b) { }
        /**
         * Each fragment carries its channel key, which shownKey reads to tell which channel is
         * shown.
         */
        public Fragment getChannelFragment(String key) {
            Fragment f = new Fragment();
            Bundle args = new Bundle();
            args.putString("key", key);
            f.setArguments(args);
            return f;
        }
        public PageWrapper getPage(Context c, PageUri p) {
            // Only the page named fakepage resolves, to a plain Activity; any other name gives
            // null.
            return "fakepage".equals(p.getPageName()) ? new PageWrapper(Activity.class.getName()) : null;
        }
        public boolean goPage(Context c, PageUri p) { return false; }
        public void dispatchChannelEvent(Context c, String m, MapScriptable d) { EVENTS.add(m); }
        public void onDestroyChannel() { }
        public void registerBadgetChange(String t, IBadgetChangeListener l) { }
        public void unRegisterBadgetChange(String t, IBadgetChangeListener l) { }
        public BadgetStatus queryBadget(String t) { return BADGE; }
    }

    private Context ctx;
    private Map<String, IChannelHelper> manifestChannels;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Copied before setUp clears the map, so a test can restore the channels the app
        // registered.
        manifestChannels = new LinkedHashMap<String, IChannelHelper>(ChannelFactory.getChannelMap());
        Bundle meta = new Bundle();
        // The bundle is assigned before it is filled; the entries still show because the
        // application info holds the same Bundle object.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName())
                .applicationInfo.metaData = meta;
        meta.putString("ecredit", FakeChannel.class.getName());
        meta.putString("eexam", FakeChannel.class.getName());
        meta.putString("eforcelearn", FakeChannel.class.getName());
        ChannelFactory.getChannelMap().clear(); // the channels the app's manifest names (emylearn) at start
        MutualChannel.initChannels(ctx);
        // Runs any work left on the main looper before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.clearStickyEvents("mutualLocation"); // a tab location asked for before this test
    }

    @After
    public void tearDown() {
        ChannelFactory.getChannelMap().clear();
        EventBus.clearStickyEvents("mutualLocation");
        Config.sPageType = "main";
    }

    private EleStudyActivity open(String page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, CMP + page);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EleStudyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EleStudyActivity.class, next).setup().get();
    }

    /**
     * Reads the key of the fragment in the container's second child; the first child is the tab
     * bar.
     */
    private String shownKey(EleStudyActivity a) {
        View container = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        Fragment f = a.getSupportFragmentManager().findFragmentById(((ViewGroup) container).getChildAt(1).getId());
        return f.getArguments().getString("key");
    }

    @Test
    public void mainPageShowsManifestChannelsAndLocationSwitchesTab() {
        EleStudyActivity a = open("main");
        TabLayout tabs = (TabLayout) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Three channels are registered but the main page shows two tabs; the forcestudy page
        // shows eforcelearn alone.
        assertEquals(2, tabs.getTabCount());
        String first = shownKey(a);
        // A tab's title is its key without the first letter, so ecredit is titled credit.
        assertEquals(first.substring(1), tabs.getTabAt(0).getText());
        String other = first.equals("ecredit") ? "eexam" : "ecredit";

        MapScriptable param = new MapScriptable();
        param.put("e-mutual-item-key", other);
        // The event names the tab not shown first, which sits at position 1, and both the
        // selection and the shown fragment follow it.
        AppFactory.instance().triggerEvent(ctx, "mutual_location", param);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(other, shownKey(a));
    }

    @Test
    public void mainPageOffersTheAppsChannelsWithAPageTitledFromStrings() {
        ChannelFactory.getChannelMap().clear();
        // Restores the channels the app registered before setUp, in place of the fake ones.
        ChannelFactory.getChannelMap().putAll(manifestChannels);
        EleStudyActivity a = open("main");
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        TabLayout tabs = (TabLayout) root.getChildAt(0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Both lists are sorted, since only the set of titles is checked and not their order.
        Collections.sort(titles);
        // ecourse and etrain2 give no page: no tab
        List<String> expected = new ArrayList<String>(Arrays.asList(ctx.getString(R.string.eassessment),
                ctx.getString(R.string.emylearn), ctx.getString(R.string.erecommend)));
        Collections.sort(expected);
        assertEquals(expected, titles);
        assertEquals(0, tabs.getSelectedTabPosition());
        // The first tab is selected and its fragment is in place.
        assertNotNull(a.getSupportFragmentManager().findFragmentById(root.getChildAt(1).getId()));
    }

    @Test
    public void forceStudyPageShowsOnlyForceLearnChannel() {
        assertEquals("eforcelearn", shownKey(open("forcestudy")));
    }

    @Test
    public void channelPagesBadgesAndLogoutWithoutFlag() {
        ComponentBase c = AppFactory.instance().getComponent("com.nd.hy.elearning");
        // Page lookup goes to the channels: fakepage resolves and an unknown name gives null.
        PageWrapper page = c.getPage(ctx, new PageUri(CMP + "fakepage"));
        assertEquals(Activity.class.getName(), page.getClassName());
        assertNull(c.getPage(ctx, new PageUri(CMP + "nosuchpage")));
        assertSame(FakeChannel.BADGE, ((MutualComponent) c).queryBadget("x"));
        // Checked only in that the synchronous logout event completes without throwing.
        AppFactory.instance().triggerEventSync(ctx, "uc_on_logout", new MapScriptable());
    }

    @Test
    public void eleConfigEventReachesTheChannels() {
        FakeChannel.EVENTS.clear();
        MapScriptable param = new MapScriptable();
        param.put("e_cnf_key", "k");
        AppFactory.instance().triggerEventSync(ctx, "ele_config", param);
        // Each of the three FakeChannel registrations receives the event once, hence a count of 3.
        assertEquals(3, Collections.frequency(FakeChannel.EVENTS, "ele_config"));
    }
}
