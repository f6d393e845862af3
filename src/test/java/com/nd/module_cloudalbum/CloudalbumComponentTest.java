/*
 * Exercises the cloud album component through AppFactory's events and pages. The Jobs helpers
 * event and map fire an event with a parameter map and hand back its result. LocalServer, started
 * on the temporary folder before each test, answers the component's requests. The badge test
 * reinitialises AppFactory with a config whose service URL is that server and whose second
 * component, PblBadgeComponent, collects badge calls in a static list.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud album component, through AppFactory's events and pages, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class CloudalbumComponentTest {
    /**
     * Prefix of every page URI; the page name follows it.
     */
    private static final String CMP = "cmp://com.nd.social.cloudalbum/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context ctx;

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }



    @Test
    public void userPortraitUrl() throws Exception {
        // Without user_id the event reports a parameter error; with user_id but no portrait on the
        // server yet, it reports a fetch failure.
        assertEquals("参数错误", event("cloudalbum_get_user_portrait_event", map("size", "origin")).get("error"));
        assertEquals("获取头像失败", event("cloudalbum_get_user_portrait_event", map("user_id", "10001")).get("error"));
        Portrait portrait = new Portrait();
        Photo origin = new Photo();
        origin.setImage(new Image());
        origin.getImage().setSrc("dentry://abc");
        portrait.setOrigin(origin);
        CloudalbumHttpCom.getInstance().postSetPortrait(portrait);
        String small = (String) event("cloudalbum_get_user_portrait_event", map("user_id", "10001")).get("portrait_url");
        assertTrue(small, small.endsWith("/cs/download?dentryId=abc&size=80"));
        String big = (String) event("cloudalbum_get_user_portrait_event", map("user_id", "10001", "size", "origin")).get("portrait_url");
        assertTrue(big, big.endsWith("/cs/download?dentryId=abc"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void badgeFollowsUnseenPilotAlbums() throws Exception {
        // The service URL is the local server on port 18765, the same host ClientResource posts to
        // below. The component under the pbl id is what receives the badge changes.
        String config = "{\"environment\":{\"env_type\":\"FORMAL\",\"launcher\":\"cmp://com.nd.social.cloudalbum/cloudalbum_main_page\"},"
                + "\"components\":{\"zh-CN\":[{\"id\":\"com.nd.social.cloudalbum\",\"class\":\"com.nd.module_cloudalbum.CloudalbumComponent\","
                + "\"service\":{\"CLOUDALBUM_ENVKEY\":\"http://127.0.0.1:18765/cloudalbum\"}},"
                + "{\"id\":\"com.nd.pbl.pblcomponent\",\"class\":\"com.nd.module_cloudalbum.PblBadgeComponent\"}]}}";
        AppFactory.instance().init(ctx, new Json2Std(config).getResultMap());
        // Cleared after init so that only the badge calls made by the two refreshes below are
        // counted.
        PblBadgeComponent.BADGES.clear();
        ClientResource cr = new ClientResource("http://127.0.0.1:18765/cloudalbum/users/10001/pilot_albums");
        // Adds pilot album p1 straight to the server; syncPilotAlbums then pulls it into the local
        // database for user 10001.
        cr.post(new Json2Std("{\"pilot_album\":{\"pilot_album_id\":\"p1\",\"title\":\"T\"},\"last_update_at\":\"1\"}").getResultMap(), Map.class);
        AlbumOwner me = AlbumOwner.build("10001", AlbumOwner.OWNER_TYPE_USER);
        List<PilotAlbumExt> pilots = PilotAlbumManager.getInstance().syncPilotAlbums(me);

        // The first refresh sees p1 unseen and records an insert under the album component's id.
        // makePilotAlbumUnpopular then leaves p1 seen, so the second refresh records a delete.
        // Idling the main looper after each trigger lets the badge work run before the next step.
        AppFactory.instance().triggerEvent(ctx, "component_on_refresh_badge", map());
        shadowOf(Looper.getMainLooper()).idle();
        PilotAlbumManager.getInstance().makePilotAlbumUnpopular(me, pilots.get(0));
        AppFactory.instance().triggerEvent(ctx, "component_on_refresh_badge", map());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, PblBadgeComponent.BADGES.size());
        assertEquals("insert", PblBadgeComponent.BADGES.get(0).get("badge_operator"));
        assertEquals("com.nd.social.cloudalbum", PblBadgeComponent.BADGES.get(0).get("badge_id"));
        assertEquals("delete", PblBadgeComponent.BADGES.get(1).get("badge_operator"));
        // A later sync keeps the one album and its seen status.
        assertEquals(1, PilotAlbumManager.getInstance().syncPilotAlbums(me).size());
        assertEquals(PilotAlbumManager.STATUS_SEEN, PilotAlbumManager.getInstance().syncPilotAlbums(me).get(0).getStatus());
    }

    @Test
    public void openTabEventIsReceived() {
        // The open-tab event is handled and returns nothing.
        assertEquals(null, event("event_send_open_tab_activity", map()));
    }

    @Test
    public void testPageOpensTheUsersAlbum() {
        // The test page resolves to MainActivity, whose root holds six children. The first child
        // opens the album home for user 10001 as a user owner.
        assertEquals(MainActivity.class.getCanonicalName(),
                AppFactory.instance().getPage(ctx, new PageUri(CMP + "cloudalbum_test_page")).getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = main.findViewById(R.id.rootLayout);
        assertEquals(6, root.getChildCount());
        root.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CloudalbumMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("cloudalbum_key_owner_uri"));
        assertEquals("owner_type_user", next.getStringExtra("cloudalbum_key_owner_type"));
    }
}
