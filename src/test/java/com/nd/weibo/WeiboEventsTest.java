/*
 * Checks the weibo component's AppFactory events against the local server: the share-menu item,
 * the post-item events other components use to embed posts, state and cache queries, follow and
 * unfollow, and the sign-in, sign-out and avatar events. Each test starts from reset statics and a
 * fresh server. Events go through the Jobs helpers event and map, through AppFactory directly, or
 * through the component's handleEvent. Results are read from the returned maps or from the
 * server's store.
 */
package com.nd.weibo;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.DraftManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import utils.ShareMenuHelper;

import static com.nd.smartcan.appfactory.host.Jobs.event;
import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The weibo component's one-tap share, events, follow and session, through AppFactory. */
@RunWith(RobolectricTestRunner.class)
public class WeiboEventsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        WeiboPostTest.resetStatics();
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        WeiboPostTest.closePages();
        LocalServer.stop();
    }

    /**
     * Looks up the registered weibo component by its id, so handleEvent can be called on it
     * directly and its result map read.
     */
    private static ComponentBase weibo() {
        return AppFactory.instance().getComponent(WeiboComponent.WEIBO_COMPONENT_ID);
    }

    /**
     * Posts text in scope "0", where the day query and the square list find it.
     */
    private static MicroblogInfo post(String content) throws Exception {
        Map<String, Object> post = new HashMap<>();
        post.put("content", content);
        post.put("scope_type", "0");
        post.put("scope_id", "0");
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().postMicroblog(post);
    }

    @Test
    public void shareMenuPostsTheShareToTheSquare() throws Exception {
        // The share menu is registered in the background, so the wait holds until at least one
        // item exists before its event name is checked.
        waitFor(() -> !ShareMenuHelper.getMenus().isEmpty());
        assertEquals(WeiboComponent.EVENT_SHARE_MENU_CLICK_EVENT_NAME, ShareMenuHelper.getMenus().get(0).eventName);
        final MapScriptable share = map("shareTitle", "A course", "shareContent", "Learn weibo",
                "shareJumpWebURL", "http://example.com/course", "shareJumpCmpURL", "cmp://com.nd.x/course?id=1",
                "shareImgDentryId", "d-1");
        // the receiver is registered just after the menu item: the tap is answered (once) when it is there
        final boolean[] shared = {false};
        // An answer array of length 1 is stored in shared[0]; the condition reads shared[0] first,
        // so no poll after that triggers the event again and only one share is posted, while an
        // empty answer just repeats the poll.
        waitFor(() -> shared[0] || (shared[0] = AppFactory.instance().triggerEventSync(app,
                WeiboComponent.EVENT_SHARE_MENU_CLICK_EVENT_NAME, share).length == 1));
        // The share is sent by a service, so ranServices runs it before the store is expected to
        // hold exactly one post.
        waitFor(() -> WeiboPostTest.ranServices() && WeiboPostTest.posts(server).size() == 1);
        Map<String, Object> post = WeiboPostTest.posts(server).get(0);
        assertEquals("Learn weibo", post.get("article"));
        // The share card sits under "share" in the JSON string stored as "addition"; with no text
        // from the user its input is the app's fixed not-input string.
        JSONObject card = new JSONObject(String.valueOf(post.get("addition"))).getJSONObject("share");
        assertEquals("http://example.com/course", card.getString("web_url"));
        assertEquals("d-1", card.getString("image"));
        assertEquals(app.getString(R.string.weibo_share_not_input), card.getString("input"));
    }

    @Test
    public void postItemsForOtherComponents() throws Exception {
        // The component reports 10 item view types, the count a host list adapter would be sized
        // with.
        assertEquals(10, event("weibo_event_get_mic_view_type_count", map()).get("weibo_key_mic_view_type_count"));
        post("Mood of today");
        // The day query with a limit of 5 and the current time returns the day's posts as a JSON
        // array string; with one post made it holds one item.
        MapScriptable day = event("weibo_event_get_mic_in_day", map("weibo_key_mic_num", 5,
                "weibo_key_target_day_in_mill", System.currentTimeMillis()));
        JSONArray array = new JSONArray((String) day.get("weibo_key_mic_array_json"));
        assertEquals(1, array.length());
        JSONObject item = array.getJSONObject(0);
        assertEquals("Mood of today", item.getString("content"));

        // The item's own JSON and id are what a host passes back to ask for the item's type and
        // view.
        MapScriptable params = map("weibo_key_mic_data", item.toString(), "weibo_key_mic_id", item.getString("id"));
        assertEquals(MicroblogView.CONTENT_TYPE_TEXT, event("weibo_event_get_mic_view_type", params).get("weibo_key_mic_view_type"));
        View view = (View) event("weibo_event_get_item_view", params).get("weibo_key_item_view");
        assertTrue(view instanceof MicroblogView);
        assertEquals("Mood of today", ((TextView) view.findViewById(R.id.content)).getText().toString());
        params.put("weibo_key_item_view", view);
        // Passing the built view back under the view key returns that same instance, so a host's
        // recycled view is reused rather than rebuilt.
        assertTrue(view == event("weibo_event_get_item_view", params).get("weibo_key_item_view"));
        // Without post data the view-type event yields no result map.
        assertNull(event("weibo_event_get_mic_view_type", map()));
    }

    /** A post item without a counter ("oc": null) is shown, with privilege praise on, and praised, with it off. */
    @Test
    public void postItemWithoutCounterIsShownAndPraised() throws Exception {
        post("No counter yet");
        MapScriptable params = firstItemWithoutCounter();
        // PROPERTY_PRIVILEGE_PRAISE_ENABLE is a static read while the view is built, so it is set
        // before each request; with it on, the view only has to be built despite the null counter.
        WeiboComponent.PROPERTY_PRIVILEGE_PRAISE_ENABLE = true;
        assertTrue(event("weibo_event_get_item_view", params).get("weibo_key_item_view") instanceof MicroblogView);
        WeiboComponent.PROPERTY_PRIVILEGE_PRAISE_ENABLE = false;
        // With the flag off, the praise control is the parent of the privilege icon, and a click
        // on it must store one praise and show "1".
        View praise = (View) ((View) event("weibo_event_get_item_view", params).get("weibo_key_item_view"))
                .findViewById(R.id.iv_Privilege).getParent();
        praise.performClick();
        waitFor(() -> server.store().list("/cmtirt/praises").size() == 1);
        assertEquals("1", ((TextView) praise.findViewById(R.id.tv_footer_count)).getText().toString());
    }

    /** The item-view event's parameters for today's first post, sent without its counter ("oc": null). */
    static MapScriptable firstItemWithoutCounter() throws Exception {
        // Takes the first of up to five posts of today from the day query.
        JSONObject item = new JSONArray((String) event("weibo_event_get_mic_in_day", map("weibo_key_mic_num", 5,
                "weibo_key_target_day_in_mill", System.currentTimeMillis())).get("weibo_key_mic_array_json")).getJSONObject(0);
        // JSONObject.put returns the same object, so the item is sent with "oc" set to JSON null
        // alongside its id.
        return map("weibo_key_mic_data", item.put("oc", JSONObject.NULL).toString(), "weibo_key_mic_id", item.getString("id"));
    }

    @Test
    public void stateQueries() throws Exception {
        // Before any list page loads, the square's max data is empty and the topics partition's is
        // "0".
        assertEquals("", event("microblog_get_max_data", map()).get("max_data"));
        assertEquals("0", event("microblog_topicsPartition_get_max_data", map()).get("max_data"));
        post("older");
        // After the square list loads, its max data becomes the newest post's mid as a string.
        String newest = String.valueOf(post("newest").getMid());
        WeiboPostTest.open("cmp://com.nd.social.weibo/weiboSquareList");
        waitFor(() -> newest.equals(event("microblog_get_max_data", map()).get("max_data")));
        // The topics partition's max data is a time in milliseconds, so it must be at least the
        // time taken just before that page opened.
        long before = System.currentTimeMillis();
        WeiboPostTest.open("cmp://com.nd.social.weibo/weiboTopicsPartition");
        waitFor(() -> Long.parseLong((String) event("microblog_topicsPartition_get_max_data", map()).get("max_data")) >= before);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, "event_appsetting_get_cache_info", map());
        JSONArray cache = (JSONArray) answers[answers.length - 1].get("cache_info"); // the IM component answers first
        // The weibo answer lists one cache entry, of type 2, whose first path is GlobalSetting's
        // image cache folder.
        assertEquals(1, cache.length());
        assertEquals(2, cache.getJSONObject(0).getInt("type"));
        assertEquals(GlobalSetting.getCacheImageFilePath().toString(), cache.getJSONObject(0).getJSONArray("paths").getString(0));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        // Following and unfollowing uid 20002 each report true and flip what the friendship
        // service answers; with null parameters the follow event reports false.
        assertEquals(true, weibo().handleEvent(app, WeiboComponent.EVENT_ON_FOLLOW, map("uid", 20002L)).get("result"));
        assertTrue(MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().isFollowing(20002L));
        assertEquals(true, weibo().handleEvent(app, WeiboComponent.EVENT_ON_UN_FOLLOW, map("uid", 20002L)).get("result"));
        assertTrue(!MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().isFollowing(20002L));
        assertEquals(false, weibo().handleEvent(app, WeiboComponent.EVENT_ON_FOLLOW, null).get("result"));
    }

    @Test
    public void sessionAndAppEvents() throws Exception {
        // The receiver counts changeAvatar local broadcasts, so the wait below expects exactly one
        // after the avatar event.
        final int[] avatarChanges = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                avatarChanges[0]++;
            }
        }, new IntentFilter("com.nd.android.weiboui.changeAvatar"));
        event("uc_on_change_avatar_success", map());
        waitFor(() -> avatarChanges[0] == 1);

        // A comment draft and a local post are created first, so the logout event has something to
        // clear in each.
        DraftManager.saveCommentDraft("1", "unsent");
        MicroblogInfoExt local = new MicroblogInfoExt();
        PostParam param = new PostParam();
        param.setLocalCreateAt(1);
        local.setPostParam(param);
        LocalMicroblogManager.add(local);
        AppFactory.instance().triggerEvent(app, "uc_on_logout", map());
        // After logout the permission config, the draft and the local posts are all gone.
        assertNull(GlobalSetting.sPermissionConfig);
        assertNull(DraftManager.getCommentDraft("1"));
        assertTrue(LocalMicroblogManager.getLocalMicroblogs(null).isEmpty());
        // Two circles are stored before sign-in; the loaded circle list keeps them in the order
        // added, so "Runners" is at index 1.
        server.store().add("/microblog/circles", map("scope_type", "2", "scope_id", "g-1", "scope_name", "Readers"), "id");
        server.store().add("/microblog/circles", map("scope_type", "2", "scope_id", "g-2", "scope_name", "Runners"), "id");
        AppFactory.instance().triggerEvent(app, "uc_on_login_success", map());
        // Sign-in sets a permission config that allows posting.
        assertTrue(GlobalSetting.sPermissionConfig.canPostWeibo);
        // sign-in loads the circles (weibo_circle_list_url) that compose's scope selector offers
        waitFor(() -> SquareMenuManager.INSTANCE.getCircleItemList().size() == 2);
        assertEquals("Runners", SquareMenuManager.INSTANCE.getCircleItemList().get(1).scopeName);
        // With circles loaded, compose shows its circle selector.
        assertEquals(View.VISIBLE, WeiboPostTest.open("cmp://com.nd.social.weibo/weiboCompose").findViewById(R.id.tv_circle_in_compose).getVisibility());
    }
}
