/*
 * Opens the weibo screens by their page URIs under Robolectric and checks what they show for
 * posts, comments, praises, topics, follows and hot history seeded into a local server. setUp
 * resets shared statics, starts the server in a fresh temporary folder and empties the user cache,
 * in that order; tearDown closes open pages before stopping the server. The put helpers write
 * posts into the server's store. cards and texts read what a screen shows. Each test polls with
 * waitFor until the screen has loaded, since loading finishes after open returns.
 */
package com.nd.weibo;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.StartExample;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weibo component's list screens, from its pages, on posts put on the local server. */
@RunWith(RobolectricTestRunner.class)
public class WeiboScreensTest {
    /**
     * The tests expect ME to be the signed-in user: ME's own home page has no menu item 1, and
     * following OTHER puts the current nickname among OTHER's fans.
     */
    private static final long ME = 10001L;
    private static final long OTHER = 20002L;

    /**
     * Gives every test its own empty root, so store contents from one test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept so tests can seed collections through store().
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        WeiboPostTest.resetStatics();
        // Started after the statics are reset, so nothing left from an earlier test points at an
        // old server.
        server = LocalServer.start(folder.getRoot());
        // users an earlier test put on its server stay in the process's user cache: this server has none
        java.lang.reflect.Field users = com.nd.smartcan.accountclient.utils.UCUserCacheManager.class.getDeclaredField("cache");
        // getDeclaredField also finds non-public fields, but reading one needs setAccessible.
        users.setAccessible(true);
        ((Map<?, ?>) users.get(com.nd.smartcan.accountclient.utils.UCUserCacheManager.getInstance())).clear();
    }

    @After
    public void tearDown() throws Exception {
        WeiboPostTest.closePages();
        LocalServer.stop();
    }

    /** A post of uid put on the server (scope: the square unless given). */
    private String put(long uid, String article, String scopeType, String scopeId, long createdAt) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("uid", uid);
        post.put("article", article);
        post.put("content", article);
        post.put("scope_type", scopeType);
        post.put("scope_id", scopeId);
        post.put("created_at", createdAt);
        post.put("status", 0);
        server.store().add("/microblog/microblogs", post, "id");
        // mid can only be set once add has given an id, so the collection is updated afterwards to
        // record it.
        post.put("mid", post.get("id"));
        server.store().update("/microblog/microblogs");
        return String.valueOf(post.get("id"));
    }

    private String put(long uid, String article) {
        // Scope "0"/"0" is the square, as the tests use it, stamped with the current time.
        return put(uid, article, "0", "0", System.currentTimeMillis());
    }

    /** The texts of the post cards a screen's list shows. */
    private static List<String> cards(Activity screen) {
        List<String> texts = new ArrayList<>();
        // A screen without android.R.id.list gives null, and the loop guard then returns an empty
        // list instead of failing.
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // getChildCount counts only rows laid out as child views, not every adapter item, so
        // waitFor keeps polling until layout has produced them.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Skips headers, footers and other rows that are not post cards.
            if (list.getChildAt(i) instanceof MicroblogView) {
                texts.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.content)).getText().toString());
            }
        }
        return texts;
    }

    private static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        // Collects every text found under the window's decor view, including tabs and list rows,
        // so it works for screens whose rows are not MicroblogView.
        StartExample.collectTexts(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void squareShowsEveryonesPostsNewestFirst() throws Exception {
        put(OTHER, "older post");
        put(ME, "newer post");
        // Scope type "2" with id 77 puts the post in a group, so the square is expected to leave
        // it out; that is why only 2 cards are awaited.
        put(ME, "to group 77 only", "2", "77", System.currentTimeMillis());
        final Activity square = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboSquareList");
        assertTrue(square instanceof MicroblogMainActivity);
        waitFor(() -> cards(square).size() == 2);
        // Newest first: the post put last is expected at the top.
        assertEquals("newer post", cards(square).get(0));
        // Checks that the page registry resolves the same URI to the activity class that open
        // produced.
        assertEquals(MicroblogMainActivity.class.getName(), AppFactory.instance().getPage(square,
                new com.nd.smartcan.appfactory.vm.PageUri("cmp://com.nd.social.weibo/weiboSquareList")).getClassName());
    }

    @Test
    public void homePageShowsThatUsersPostsAndOffersChatForOthers() throws Exception {
        put(OTHER, "post of the other");
        put(ME, "post of mine");
        // The uid query parameter picks whose posts the home page lists, so ME's post must not
        // appear here.
        final Activity home = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboHomePage?uid=" + OTHER);
        assertTrue(home instanceof MicroblogHomePageActivity);
        waitFor(() -> cards(home).size() == 1);
        assertEquals("post of the other", cards(home).get(0));
        Menu menu = shadowOf(home).getOptionsMenu();
        assertTrue(menu.findItem(1) != null && menu.findItem(1).isVisible());

        // The event makes the home page start an activity; its intent is taken from the shadow and
        // launched by start.
        AppFactory.instance().triggerEvent(home, "goPersonHomePage", map("uid", ME));
        final Activity mine = WeiboPostTest.start(shadowOf(home).getNextStartedActivity());
        waitFor(() -> cards(mine).size() == 1);
        assertEquals("post of mine", cards(mine).get(0));
        assertTrue(shadowOf(mine).getOptionsMenu().findItem(1) == null);

        // The uid is not a number; the page is still expected to list ME's single post.
        final Activity unknown = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboHomePage?uid=nobody");
        waitFor(() -> cards(unknown).size() == 1);
        assertEquals("post of mine", cards(unknown).get(0));
    }

    @Test
    public void messageCentreListsCommentsAndPraisesToMe() throws Exception {
        String mine = put(ME, "my post");
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("object_id", mine);
        comment.put("object_uid", ME);
        comment.put("uid", OTHER);
        comment.put("comment", "nice one");
        comment.put("op_time", System.currentTimeMillis());
        // Comments are keyed by "cmt_id" and praises by "irt_id"; object_uid ME marks both as
        // addressed to ME.
        server.store().add("/cmtirt/comments", comment, "cmt_id");
        Map<String, Object> praise = new LinkedHashMap<>();
        praise.put("object_id", mine);
        praise.put("object_uid", ME);
        praise.put("uid", OTHER);
        praise.put("irt_num", 1);
        praise.put("op_time", System.currentTimeMillis());
        server.store().add("/cmtirt/praises", praise, "irt_id");
        // The unread comment count already reflects the stored comment before any screen opens.
        assertEquals(1, com.nd.android.cmtirt.service.CmtIrtService.INSTANCE.getUnreadCounter().getComment());

        final Activity centre = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboMessageBoxPage");
        assertTrue(centre instanceof MicroblogMsgCenterActivity);
        centre.findViewById(R.id.tvMsgComment).performClick();
        waitFor(() -> texts(centre).contains("nice one"));
        // Opening the comment tab is expected to bring the unread comment count back to 0.
        assertEquals(0, com.nd.android.cmtirt.service.CmtIrtService.INSTANCE.getUnreadCounter().getComment());
        centre.findViewById(R.id.tvMsgPraise).performClick();
        // The praise row text is the formatted string with OTHER's uid as text and the post's
        // article.
        waitFor(() -> texts(centre).contains(centre.getString(R.string.weibo_praised_your_post, String.valueOf(OTHER), "my post")));
    }

    @Test
    public void topicsLeadToTheirPosts() throws Exception {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("name", "lunch");
        server.store().add("/microblog/topics", topic, "id");
        put(OTHER, "what for #lunch# today");
        put(OTHER, "no topic here");
        final Activity partitions = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboTopicsPartition");
        assertTrue(partitions instanceof MicroblogTopicPartitionActivity);
        // A topic stored as "lunch" is expected to be shown wrapped in # marks.
        waitFor(() -> texts(partitions).contains("#lunch#"));
        ListView topics = ((com.handmark.pulltorefresh.library.PullToRefreshListView) partitions.findViewById(R.id.topic_partition_list)).getRefreshableView();
        // Position getHeaderViewsCount is the first real row, past the pull-to-refresh headers; a
        // null view and id 0 are enough for the click listener.
        topics.performItemClick(null, topics.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(partitions).getNextStartedActivity();
        assertEquals(MicroblogTopicListActivity.class.getName(), intent.getComponent().getClassName());
        final Activity list = WeiboPostTest.start(intent);
        // Only the post whose text holds #lunch# belongs to the topic; the other post is left out.
        waitFor(() -> cards(list).size() == 1);
        assertEquals("what for #lunch# today", cards(list).get(0));
    }

    @Test
    public void followsAndFans() throws Exception {
        // Sends the follow event straight to the component, with OTHER as the user being followed.
        AppFactory.instance().getComponent(WeiboComponent.WEIBO_COMPONENT_ID).handleEvent(
                RuntimeEnvironment.getApplication(), WeiboComponent.EVENT_ON_FOLLOW, map("uid", OTHER));
        // type=0 lists whom uid follows and type=1 lists uid's fans, as the two checks read.
        final Activity follows = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboRelationPage?uid=" + ME + "&type=0");
        assertTrue(follows instanceof RelationshipActivity);
        waitFor(() -> texts(follows).contains(String.valueOf(OTHER)));
        final Activity fans = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboRelationPage?uid=" + OTHER + "&type=1");
        waitFor(() -> texts(fans).contains(com.nd.weibo.GlobalSetting.getNickname()));
    }

    @Test
    public void hotAndGroupPostsAndTheMoodOfADay() throws Exception {
        put(OTHER, "in the group", "2", "g-1", System.currentTimeMillis());
        put(OTHER, "in the square");
        // 2 * 24 * 3600 * 1000L = 172,800,000 ms; the final long factor makes the product long.
        put(OTHER, "two days ago", "0", "0", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        String viewed = put(OTHER, "viewed twice");
        // The stored record returned by get is changed in place, and the hot list is expected to
        // reflect it.
        server.store().get("/microblog/microblogs", viewed).put("glance_num", 2);
        final Activity hot = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboHotPage?hotType=1");
        // The post with the most glances is expected first, whatever the other posts' times.
        waitFor(() -> !cards(hot).isEmpty() && "viewed twice".equals(cards(hot).get(0)));

        // Only the post with scope id g-1 is expected, not the square posts.
        final Activity group = WeiboPostTest.open("cmp://com.nd.social.weibo/groupWeiboList?gid=g-1");
        assertTrue(group instanceof MicroblogGroupListActivity);
        waitFor(() -> cards(group).size() == 1);
        assertEquals("in the group", cards(group).get(0));

        // The target day is given in milliseconds; only the post created that day is expected.
        final Activity mood = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboMood?weibo_key_target_day_in_mill="
                + (System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
        assertTrue(mood instanceof MicroblogMoodActivity);
        waitFor(() -> cards(mood).size() == 1);
        assertEquals("two days ago", cards(mood).get(0));
    }

    @Test
    public void pickADayFromMyHotHistory() throws Exception {
        // 3 * 24 * 3600 * 1000L = 259,200,000 ms, so day is three days back.
        long day = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        // Three records: ME with type 1 at day, ME with type 2, and OTHER with type 1; listtype 1
        // is expected to show only the first.
        for (Object[] entry : new Object[][]{{ME, 1, day}, {ME, 2, day - 1000}, {OTHER, 1, day - 2000}}) {
            Map<String, Object> history = new LinkedHashMap<>();
            history.put("uid", entry[0]);
            history.put("type", entry[1]);
            history.put("time", entry[2]);
            server.store().add("/microblog/hot/history", history, "id");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.nd.android.weiboui.activity.MyHistoryListActivity.class)
                .putExtra("my_history_listtype", 1);
        final Activity history = WeiboPostTest.start(intent);
        final ListView list = (ListView) history.findViewById(android.R.id.list);
        // Subtracting header and footer rows leaves the history entries, expected to be exactly 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The row is built from the adapter rather than taken from the list's children, so the
        // test does not depend on layout.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.performClick();
        // Clicking the row is expected to finish with RESULT_OK and return the entry's time and
        // the row's own text.
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        assertEquals(day, shadowOf(history).getResultIntent().getLongExtra("history_select_timestamp", 0));
        assertEquals(((android.widget.TextView) row).getText().toString(),
                shadowOf(history).getResultIntent().getStringExtra("history_select_timetext"));
    }
}
