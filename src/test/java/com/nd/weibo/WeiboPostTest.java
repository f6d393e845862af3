/*
 * Exercises the weibo component's compose page and the pickers it opens, reposting from a post's
 * detail, and the page helpers that WeiboDetailTest and WeiboEventsTest also call. open starts a
 * blank activity, asks AppFactory for a component page and starts the activity that page
 * requested. start builds any intent's activity through Robolectric and records its controller in
 * PAGES. closePages waits for the module's background work to settle, then destroys each recorded
 * page; resetStatics clears the module's static stores, so all three classes call them around the
 * server's start and stop. Sent posts are checked in the server's store after ranServices runs the
 * started services.
 */
package com.nd.weibo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.business.DraftManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.demo.StartExample;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weibo component's compose (with its @ picker) and post detail, from its pages, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class WeiboPostTest {
    /**
     * Each test gets its own folder as the server root, and picture() writes into it too.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        resetStatics();
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        closePages();
        LocalServer.stop();
    }

    /** The pages the running test started, closed after it. */
    private static final List<ActivityController<? extends Activity>> PAGES = new ArrayList<>();

    /** Clears what the module keeps in statics, so that a test starts from nothing whatever ran before it. */
    static void resetStatics() {
        // Local posts and comment drafts are cleared here, so a draft or queued post from an
        // earlier test never appears in compose or in the logout checks.
        LocalMicroblogManager.clear();
        DraftManager.clearCommentDrafts();
    }

    /**
     * Waits for the background work the test started (a praise, a page's loads, a page's own threads) and for its
     * results on the main looper, then pauses, stops and destroys the pages it opened: no late result, image or frame
     * of theirs then runs in the next test (before its application is made, a text set there fails).
     */
    static void closePages() throws Exception {
        // AsyncTask's shared pool is a ThreadPoolExecutor, so its active count shows whether any
        // task is still running.
        final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // quiet on two looks in a row (a thread just started shows no code yet), kept once found: an image's display
        // or another test's late timer may start after
        final int[] quiet = {0};
        // A look counts as quiet when no pool task is active, no other thread runs module code and
        // the main looper is idle; a busy look resets the count to 0. For example idle, busy,
        // idle, idle gives 1, 0, 1, 2 and the wait ends, after which quiet[0] >= 2 short-circuits.
        waitFor(() -> quiet[0] >= 2 || (quiet[0] = tasks.getActiveCount() == 0 && !runningModuleCode()
                && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) >= 2);
        // Pages are paused, stopped and destroyed only after the wait, so no result lands on a
        // destroyed page; the list is then cleared so the next test starts with none.
        for (ActivityController<? extends Activity> page : PAGES) {
            page.pause().stop().destroy();
        }
        PAGES.clear();
    }

    /** Whether another thread is running the module's code (a task or a thread that one of its pages started). */
    private static boolean runningModuleCode() {
        // Thread.getAllStackTraces gives a snapshot of every live thread, and each frame is
        // matched by class-name prefix.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // The calling thread is skipped because the test classes themselves are in
            // com.nd.weibo, so its own frames would always match.
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                // The prefix com.nd.android.weibo also covers the weiboui package, so service and
                // UI code both count.
                if (frame.getClassName().startsWith("com.nd.android.weibo") || frame.getClassName().startsWith("com.nd.weibo.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens a page of the component from a screen and starts the activity it asks for. */
    static Activity open(String page) {
        // A blank started Activity is the screen goPage opens the page from.
        Activity from = start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        AppFactory.instance().goPage(from, page);
        // goPage only requests the start; the intent is read from the application's started
        // activities, and the assertion names the page URL when none was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page, intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            // setup drives the activity through create, start and resume so its views exist on
            // return; the controller is kept in PAGES so closePages can destroy it.
            ActivityController<? extends Activity> page = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            PAGES.add(page);
            return page.get();
        } catch (ClassNotFoundException e) {
            // An intent naming an unknown class fails the test as an illegal argument.
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs the services the app started (as Android would); true, to wait on what they do. */
    static boolean ranServices() throws Exception {
        // Robolectric only records started services, so this runs them; returning true lets the
        // call lead a waitFor condition, running them again on each poll.
        StartExample.runServices(RuntimeEnvironment.getApplication());
        return true;
    }

    static List<Map<String, Object>> posts(LocalServer server) {
        // The repost test reads entries 1 and 2 of this list as its first and second repost.
        return server.store().list("/microblog/microblogs");
    }

    private File picture() throws Exception {
        // newFile fails when the name already exists, so this is called once per test; the 8 by 8
        // bitmap is written as PNG at quality 100.
        File file = folder.newFile("pic.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void composeSendsTextPictureAndVote() throws Exception {
        final Activity compose = open("cmp://com.nd.social.weibo/weiboCompose");
        assertTrue(compose instanceof MicroblogComposeActivity);
        ((EditText) compose.findViewById(R.id.content)).setText("Hello weibo");
        // The photo button starts a picker, whose intent is answered by hand with one selected
        // path under "SELECTED_PHOTOS_V2".
        compose.findViewById(R.id.ibPhoto).performClick();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture().getAbsolutePath());
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths, false)));
        // The vote is built here and returned from the vote button's started activity under
        // "vote_info", as if it had been filled in there.
        VoteInfo vote = new VoteInfo();
        vote.title = "Lunch?";
        vote.options.add("Yes");
        vote.options.add("No");
        compose.findViewById(R.id.ibtn_vote).performClick();
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("vote_info", vote));

        // Menu item 1 is send; compose finishes once it accepts the post, which reaches the server
        // only after ranServices runs the sending service.
        shadowOf(compose).clickMenuItem(1);
        waitFor(() -> compose.isFinishing());
        waitFor(() -> ranServices() && posts(server).size() == 1);
        Map<String, Object> post = posts(server).get(0);
        assertEquals("Hello weibo", post.get("article"));
        assertEquals("0", post.get("scope_type"));
        // The stored post carries uid 10001, a non-empty image reference and the vote's title.
        assertEquals(10001L, ((Number) post.get("uid")).longValue());
        assertTrue(String.valueOf(post.get("image")).length() > 0);
        assertEquals("Lunch?", ((Map<?, ?>) post.get("vote")).get("title"));
    }

    @Test
    public void emptyPostIsRefusedAndTextIsKeptAsDraft() throws Exception {
        final Activity compose = open("cmp://com.nd.social.weibo/weiboCompose");
        // Sending with no text shows the not-null toast and leaves compose open.
        shadowOf(compose).clickMenuItem(1);
        waitFor(() -> app.getString(R.string.weibo_content_not_null).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!compose.isFinishing());

        ((EditText) compose.findViewById(R.id.content)).setText("half a thought");
        // Backing out with text keeps it as a draft, so the next compose opens with the same text.
        compose.onBackPressed();
        assertTrue(compose.isFinishing());
        Activity again = open("cmp://com.nd.social.weibo/weiboCompose");
        assertEquals("half a thought", ((EditText) again.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void repostKeepsTheRootAndIsLimitedTo140Words() throws Exception {
        // The original is posted through the service directly, so only the reposts go through
        // compose.
        final String original = WeiboDetailTest.post("The original").getId();
        Activity detail = open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + original);
        // The wait holds until the footer has more than two children, since its third child is the
        // repost action clicked next.
        waitFor(() -> detail.findViewById(R.id.ll_detail_footer_container) != null
                && ((android.view.ViewGroup) detail.findViewById(R.id.ll_detail_footer_container)).getChildCount() > 2);
        ((android.view.ViewGroup) detail.findViewById(R.id.ll_detail_footer_container)).getChildAt(2).performClick();
        final Activity first = start(shadowOf(detail).getNextStartedActivity());
        // The compose opened from the detail is titled as a repost.
        assertEquals(app.getString(R.string.weibo_repost_new_tweet), ((MicroblogComposeActivity) first).getSupportActionBar().getTitle());
        StringBuilder tooLong = new StringBuilder();
        // 141 characters is one over the repost limit, so sending shows the max toast formatted
        // with 140 and keeps the page open.
        for (int i = 0; i < 141; i++) {
            tooLong.append('x');
        }
        ((EditText) first.findViewById(R.id.content)).setText(tooLong);
        shadowOf(first).clickMenuItem(1);
        waitFor(() -> String.format(app.getString(R.string.weibo_retweet_content_max), 140).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) first.findViewById(R.id.content)).setText("first repost");
        shadowOf(first).clickMenuItem(1);
        waitFor(() -> first.isFinishing());
        // Two posts are then stored: the original at index 0 and the repost at index 1, whose
        // root_id names the original.
        waitFor(() -> ranServices() && posts(server).size() == 2);
        Map<String, Object> repost = posts(server).get(1);
        assertEquals(original, repost.get("root_id"));

        // The repost is read back through the manager's service and reposted again through
        // WeiboActivityUtils, without opening a detail.
        com.nd.android.weiboui.bean.MicroblogInfoExt parent = com.nd.android.weiboui.business.MicroblogManager.INSTANCE
                .getMicroBlogService().getMicroblogDetail(String.valueOf(repost.get("id")), null, 0, 0);
        com.nd.android.weiboui.utils.weibo.WeiboActivityUtils.toMicroblogForwardActivity(app, parent, false, false);
        final Activity second = start(shadowOf(app).getNextStartedActivity());
        // Sending the second repost with no text is accepted; its root_id still names the
        // original, its article is the default transmit text, and the original's retweet_num
        // reaches 2.
        shadowOf(second).clickMenuItem(1);
        waitFor(() -> second.isFinishing());
        waitFor(() -> ranServices() && posts(server).size() == 3);
        assertEquals(original, posts(server).get(2).get("root_id"));
        assertEquals(app.getString(R.string.weibo_transmit_content), posts(server).get(2).get("article"));
        assertEquals(2L, ((Number) server.store().get("/microblog/microblogs", original).get("retweet_num")).longValue());
    }

    @Test
    public void linkSharedThroughComposeIsPostedAsAShareCard() throws Exception {
        // The URL and title are passed encoded as query parameters, and compose shows the title in
        // its link preview.
        final Activity compose = open("cmp://com.nd.social.weibo/weiboCompose?web_url="
                + android.net.Uri.encode("http://example.com/page") + "&title=" + android.net.Uri.encode("A good page"));
        assertEquals("A good page", ((TextView) compose.findViewById(R.id.tvLinkContent)).getText().toString());
        ((EditText) compose.findViewById(R.id.content)).setText("look");
        shadowOf(compose).clickMenuItem(1);
        waitFor(() -> compose.isFinishing());
        waitFor(() -> ranServices() && posts(server).size() == 1);
        Map<String, Object> post = posts(server).get(0);
        // The article joins the typed text, the title and the URL with single spaces, "look" + " "
        // + "A good page" + " " + URL; the card in "addition" carries the URL and the title as
        // content.
        assertEquals("look A good page http://example.com/page", post.get("article"));
        org.json.JSONObject share = new org.json.JSONObject(String.valueOf(post.get("addition"))).getJSONObject("share");
        assertEquals("http://example.com/page", share.getString("web_url"));
        assertEquals("A good page", share.getString("content"));
    }

    @Test
    public void atButtonInsertsAFollowedUsersNickname() throws Exception {
        // The user is stored under the uc users path and then followed, so the @ picker's list of
        // followed users holds exactly this one.
        Map<String, Object> user = new HashMap<>();
        user.put("user_id", 34034L);
        user.put("nick_name", "Lily");
        server.store().put("/uc/users", "34034", user);
        AppFactory.instance().getComponent(WeiboComponent.WEIBO_COMPONENT_ID).handleEvent(
                app, WeiboComponent.EVENT_ON_FOLLOW, map("uid", 34034L));
        final Activity compose = open("cmp://com.nd.social.weibo/weiboCompose");
        compose.findViewById(R.id.ibAt).performClick();
        Intent intent = shadowOf(compose).getNextStartedActivity();
        assertNotNull("the @ button opens a picker", intent);
        final Activity picker = start(intent);
        assertTrue(picker instanceof RelationshipActivity);
        // The picker's user list is the first child of its container frame.
        final ListView users = (ListView) ((android.view.ViewGroup) picker.findViewById(R.id.flContainer)).getChildAt(0);
        waitFor(() -> users.getCount() == 1);
        // Tapping the only entry finishes the picker; its result, handed to compose with the same
        // request intent, inserts the nickname and a space.
        users.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(compose).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("@Lily ", ((EditText) compose.findViewById(R.id.content)).getText().toString());
    }

    /** The picker compose started on a tap of its button, as a page. */
    private static Activity picker(Activity compose, int button) {
        // The tap starts a picker, which is then built from the intent compose requested.
        compose.findViewById(button).performClick();
        Intent intent = shadowOf(compose).getNextStartedActivity();
        assertNotNull(intent);
        return start(intent);
    }

    /** Hands the picker's answer back to compose. */
    private static void answer(Activity compose, Activity picker) {
        // The picker's own starting intent is used as the request, so compose matches the result
        // to the picker it started.
        shadowOf(compose).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static ListView list(Activity picker) {
        // Each picker here puts its list as the first child of its container frame.
        return (ListView) ((android.view.ViewGroup) picker.findViewById(R.id.flContainer)).getChildAt(0);
    }

    @Test
    public void topicPickedInComposeIsInsertedAsHashName() throws Exception {
        // One stored topic named lunch; the picker lists it wrapped in hash signs, and picking it
        // puts "#lunch#" into compose's text.
        server.store().add("/microblog/topics", map("name", "lunch"), "id");
        final Activity compose = open("cmp://com.nd.social.weibo/weiboCompose");
        final Activity topics = picker(compose, R.id.ibTopic);
        waitFor(() -> list(topics).getCount() == 1);
        assertEquals("#lunch#", list(topics).getItemAtPosition(0));
        list(topics).performItemClick(null, 0, 0);
        answer(compose, topics);
        assertEquals("#lunch#", ((EditText) compose.findViewById(R.id.content)).getText().toString());
    }

    /** The LBS component's place search: it answers its caller's request code. */
    public static class PlacesComponent extends ComponentBase {
        @Override
        public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
            // A blank activity is started for result from the listener's activity with the
            // listener's request code, so compose takes the reply as the answer to its own
            // request.
            listener.getActivityContext().startActivityForResult(new Intent(getContext(), Activity.class), listener.getRequestCode());
        }
    }

    @Test
    public void placePickedInComposeIsItsLocation() throws Exception {
        // AppFactory is set up again from the app's config asset, with its base URL pointed at
        // this server and PlacesComponent listed first under zh-CN with the LBS id, so compose's
        // place search reaches it.
        AppFactory.instance().init(app, new Json2Std(IOUtils.toString(app.getAssets().open(AppFactory.CONFIG_FILE), StandardCharsets.UTF_8)
                .replace(LocalServer.configuredBaseUrl(), server.baseUrl())
                .replace("\"zh-CN\": [", "\"zh-CN\": [{\"id\": \"com.nd.social.lbs\", \"class\": \"" + PlacesComponent.class.getName() + "\"},"))
                .getResultMap());
        final Activity compose = open("cmp://com.nd.social.weibo/weiboCompose");
        TextView label = (TextView) compose.findViewById(R.id.tv_location_in_compose);
        label.performClick();
        // Tapping the location label starts a search; answering it with a "title" of Office sets
        // the label's text.
        Intent search = shadowOf(compose).getNextStartedActivity();
        assertNotNull(search);
        shadowOf(compose).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("title", "Office"));
        assertEquals("Office", label.getText().toString());
    }

    @Test
    public void circlePickedInComposeIsItsScopeAndThePostGoesThere() throws Exception {
        // One circle is stored and the sign-in event loads it, so compose can offer it.
        server.store().add("/microblog/circles", map("scope_type", "2", "scope_id", "g-1", "scope_name", "Readers"), "id");
        AppFactory.instance().triggerEvent(app, "uc_on_login_success", map());
        waitFor(() -> SquareMenuManager.INSTANCE.getCircleItemList().size() == 1);
        final Activity compose = open("cmp://com.nd.social.weibo/weiboCompose");
        TextView label = (TextView) compose.findViewById(R.id.tv_circle_in_compose);
        final Activity circles = picker(compose, R.id.tv_circle_in_compose);
        // The circle picker lists two entries with the first checked; tapping the first, then the
        // second, and confirming with menu item 1 ends on the second, the Readers circle.
        assertEquals(2, list(circles).getCount());
        assertTrue(list(circles).isItemChecked(0));
        list(circles).performItemClick(null, 0, 0);
        list(circles).performItemClick(null, 1, 0);
        shadowOf(circles).clickMenuItem(1);
        answer(compose, circles);
        assertEquals("Readers", label.getText().toString());

        ((EditText) compose.findViewById(R.id.content)).setText("for readers");
        // The post sent afterwards goes to that circle, with scope type "2" and scope id "g-1".
        shadowOf(compose).clickMenuItem(1);
        waitFor(() -> compose.isFinishing());
        waitFor(() -> ranServices() && posts(server).size() == 1);
        assertEquals("2", posts(server).get(0).get("scope_type"));
        assertEquals("g-1", posts(server).get(0).get("scope_id"));
    }
}
