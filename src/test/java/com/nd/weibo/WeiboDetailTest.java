/*
 * Drives the weibo component's detail page, its square-list post cards and its picture viewer bar
 * in Robolectric, against a local server whose store each test reads back to check what the pages
 * sent. Each test creates posts through the microblog service and opens pages through
 * WeiboPostTest.open or start. It then polls with waitFor until the page or the store reaches the
 * expected state. setUp resets the module's statics before starting the server, and tearDown
 * closes every page before stopping it, so no late callback of one test reaches the next.
 */
package com.nd.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.cmtirt.service.CmtIrtService;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.adapter.ThreeTypeAdapter;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.widget.photoView.ViewActionBar;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weibo post detail, the post card in lists and the picture viewer bar, from the component's pages. */
@RunWith(RobolectricTestRunner.class)
public class WeiboDetailTest {
    /**
     * A fresh folder per test is the local server's root, so stored posts, praises and comments
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;

    @Before
    public void setUp() {
        WeiboPostTest.resetStatics();
        server = LocalServer.start(folder.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        WeiboPostTest.closePages();
        LocalServer.stop();
    }

    /**
     * Scope type and scope id "0" are written into the caller's map before posting, so the posts
     * made here land in the scope the square list reads; the map is changed in place.
     */
    static MicroblogInfo post(Map<String, Object> post) throws Exception {
        post.put("scope_type", "0");
        post.put("scope_id", "0");
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().postMicroblog(post);
    }

    /**
     * Posts text only; the returned MicroblogInfo carries the id and uid that page URLs and
     * assertions use later.
     */
    static MicroblogInfo post(String content) throws Exception {
        Map<String, Object> post = new HashMap<>();
        post.put("content", content);
        return post(post);
    }

    /**
     * The pull-to-refresh wrapper holds the real ListView, so adapter and text lookups go through
     * it.
     */
    private static ListView list(Activity detail) {
        return ((PullToRefreshListView) detail.findViewById(R.id.lvContent)).getRefreshableView();
    }

    /**
     * The detail list carries header views, so its adapter is a HeaderViewListAdapter and the
     * ThreeTypeAdapter holding the reply list is the wrapped one.
     */
    private static ThreeTypeAdapter adapter(Activity detail) {
        ListAdapter adapter = list(detail).getAdapter();
        return (ThreeTypeAdapter) ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /**
     * Gathers every text found under the view into a new list, so an assertion can check that a
     * text is shown anywhere in it.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        com.nd.smartcan.appfactory.demo.StartExample.collectTexts(view, texts);
        return texts;
    }

    @Test
    public void detailShowsThePostWithItsCommentsAndTakesPraiseAndComment() throws Exception {
        // The comment is posted before the page opens, so the reply list should hold exactly one
        // entry on its first load.
        MicroblogInfo post = post("Detail of a post");
        CmtIrtService.INSTANCE.postComment(post.getId(), post.getUid(), "first comment", null);
        final Activity detail = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + post.getId());
        assertTrue(detail instanceof MicroblogDetailActivity);
        // The wait checks in order that the list is inflated, its adapter is set and the replies
        // are loaded; each step runs only when the one before holds, so none of them dereferences
        // a null.
        waitFor(() -> detail.findViewById(R.id.lvContent) != null && list(detail).getAdapter() != null
                && adapter(detail).mReplyList.size() == 1);
        assertTrue(texts(list(detail)).contains("Detail of a post"));
        assertEquals("first comment", adapter(detail).mReplyList.get(0).getContent());
        // Opening the detail should count one glance on the stored post; the value is read through
        // Number so the check does not depend on the stored numeric type.
        waitFor(() -> ((Number) server.store().get("/microblog/microblogs", post.getId()).get("glance_num")).intValue() == 1);

        ((View) detail.findViewById(R.id.iv_Privilege).getParent()).performClick();
        // The click went to the parent of the privilege icon, the clickable footer item; one
        // stored praise and a shown count of "1" confirm both the request and the display.
        waitFor(() -> server.store().list("/cmtirt/praises").size() == 1);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvPraiseValue)).getText().toString());

        // The comment action is taken as the fifth child of the footer container, so reordering
        // the footer items changes which action this click triggers.
        View commentItem = (View) ((ViewGroup) detail.findViewById(R.id.ll_detail_footer_container)).getChildAt(4);
        commentItem.performClick();
        // The comment page's intent is taken from the detail's started activities and built here;
        // the same intent is later the request when the result is delivered back.
        Intent write = shadowOf(detail).getNextStartedActivity();
        Activity comment = WeiboPostTest.start(write);
        assertTrue(comment instanceof MicroblogCommentActivity);
        ((EditText) comment.findViewById(R.id.content)).setText("second comment");
        // Menu item 1 sends the comment, and its result intent is handed to the detail by hand,
        // because Robolectric does not route results between activities by itself.
        shadowOf(comment).clickMenuItem(1);
        shadowOf(detail).receiveResult(write, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        // ranServices runs the started services so the comment is really sent; the wait ends only
        // when two comments are stored and the newest reply, at index 0, has a positive comment
        // id.
        waitFor(() -> WeiboPostTest.ranServices() && server.store().list("/cmtirt/comments").size() == 2
                && adapter(detail).mReplyList.get(0).getCmtId() > 0);
        assertEquals("second comment", adapter(detail).mReplyList.get(0).getContent());
        assertEquals("2", ((TextView) detail.findViewById(R.id.tvCommentValue)).getText().toString());
    }

    /** A praise broadcast that arrives while the post opened by its id still loads. */
    @Test
    public void praiseBroadcastWhileTheDetailLoads() throws Exception {
        final MicroblogInfo post = post("Loading slowly");
        final CountDownLatch loaded = new CountDownLatch(1);
        // The handler holds the detail request for this post on the latch for up to 60 seconds, so
        // the page is still loading when the broadcast below arrives.
        server.handle("/microblog/microblogs/" + post.getId(), req -> {
            loaded.await(60, TimeUnit.SECONDS);
            return null;
        });
        final Activity detail = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + post.getId());
        try {
            // A like broadcast for this post (praised, count 1) is sent and the main looper
            // drained while the post is unloaded, so the page must handle it with no post in hand.
            BroadcastHelper.sendRefreshMicroblogLikeBroadcast(detail, post.getId(), true, 1, false);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The latch is released in finally, so the held request is freed even if sending the
            // broadcast throws, and the server is not blocked for the full timeout.
            loaded.countDown();
        }
        // Once released, the page must still finish loading and show the post's text.
        waitFor(() -> detail.findViewById(R.id.lvContent) != null && list(detail).getAdapter() != null);
        assertTrue(texts(list(detail)).contains("Loading slowly"));
    }

    /** The first post card the square list shows. */
    private static MicroblogView firstCard(Activity square) {
        // Only attached child views are scanned, so a card is found once the list has laid it out;
        // null means none is shown yet, and waitFor keeps polling.
        ListView list = (ListView) square.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof MicroblogView) {
                return (MicroblogView) list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void postCardOpensTheDetailAndTakesPraise() throws Exception {
        // With one post created, the first card the square list shows is this one.
        final MicroblogInfo post = post("A card in the square");
        final Activity square = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboSquareList");
        waitFor(() -> firstCard(square) != null);
        MicroblogView card = firstCard(square);
        assertTrue(texts(card).contains("A card in the square"));

        ((View) card.findViewById(R.id.iv_Privilege).getParent()).performClick();
        // Praising from the card should store one praise and show "1" in the count inside the same
        // clickable container.
        waitFor(() -> server.store().list("/cmtirt/praises").size() == 1);
        assertEquals("1", ((TextView) ((View) card.findViewById(R.id.iv_Privilege).getParent())
                .findViewById(R.id.tv_footer_count)).getText().toString());

        // The card's click starts the detail through the application, so the intent is read from
        // the application's shadow rather than the square's.
        card.findViewById(R.id.llContainer).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        open.writeToParcel(parcel, 0); // as Android sends it: the post with its shown text, serialized
        parcel.recycle();
        Activity detail = WeiboPostTest.start(open);
        assertTrue(detail instanceof MicroblogDetailActivity);
        // Starting the detail from the card should count one glance, as opening it by id does in
        // the first test.
        waitFor(() -> ((Number) server.store().get("/microblog/microblogs", post.getId()).get("glance_num")).intValue() == 1);

        // The avatar opens the author's home page with the uid as a long extra; a missing extra
        // would read as 0 and fail against the post's uid.
        card.findViewById(R.id.ivAvatar).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MicroblogHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(post.getUid(), home.getLongExtra("uid", 0));
    }

    @Test
    public void pictureViewerBarPraisesThePost() throws Exception {
        // The "image" field gives the stored post a picture, so the card's attachment area has a
        // first child to tap.
        Map<String, Object> withPicture = new HashMap<>();
        withPicture.put("content", "With a picture");
        withPicture.put("image", "d-picture");
        post(withPicture);
        final Activity square = WeiboPostTest.open("cmp://com.nd.social.weibo/weiboSquareList");
        waitFor(() -> firstCard(square) != null);
        View picture = ((ViewGroup) firstCard(square).findViewById(R.id.llAttach)).getChildAt(0);
        picture.performClick();
        // The viewer's bar is searched for under the square's window decor view until it appears
        // there.
        waitFor(() -> findBar(square.getWindow().getDecorView()) != null);
        ViewActionBar bar = findBar(square.getWindow().getDecorView());
        // The bar must show the save action; tapping its praise count stores one praise and
        // updates the same view to "1".
        assertEquals(View.VISIBLE, bar.findViewById(R.id.save_pic).getVisibility());
        bar.findViewById(R.id.praise_num).performClick();
        waitFor(() -> server.store().list("/cmtirt/praises").size() == 1);
        assertEquals("1", ((TextView) bar.findViewById(R.id.praise_num)).getText().toString());
    }

    /** A post item handed in without a counter ("oc": null): its picture viewer and its detail show no praise. */
    @Test
    public void postItemWithoutCounterOpensItsPicturesAndDetail() throws Exception {
        Map<String, Object> withPicture = new HashMap<>();
        withPicture.put("content", "No counter yet");
        withPicture.put("image", "d-picture");
        post(withPicture);
        // A plain FragmentActivity hosts the card as any embedding screen would, with no weibo
        // page behind it.
        final Activity host = WeiboPostTest.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        MapScriptable params = WeiboEventsTest.firstItemWithoutCounter();
        // triggerEventSync returns one map per answering component; the first carries the built
        // item view.
        View card = (View) AppFactory.instance().triggerEventSync(host, "weibo_event_get_item_view", params)[0].get("weibo_key_item_view");
        ((ViewGroup) card.findViewById(R.id.llAttach)).getChildAt(0).performClick();
        waitFor(() -> findBar(host.getWindow().getDecorView()) != null);
        // The post was handed in without its counter, so the viewer's praise count starts at "0".
        assertEquals("0", ((TextView) findBar(host.getWindow().getDecorView()).findViewById(R.id.praise_num)).getText().toString());
        card = (View) AppFactory.instance().triggerEventSync(host, "weibo_event_get_item_view", params)[0].get("weibo_key_item_view");
        card.findViewById(R.id.llContainer).performClick(); // a new card, its post not touched by the viewer
        // The detail started from the fresh card must also show no praise.
        Activity detail = WeiboPostTest.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("0", ((TextView) detail.findViewById(R.id.tvPraiseValue)).getText().toString());
    }

    /**
     * Searches depth first in child order and returns the first ViewActionBar found, or null when
     * the tree holds none.
     */
    private static ViewActionBar findBar(View view) {
        if (view instanceof ViewActionBar) {
            return (ViewActionBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewActionBar bar = findBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
