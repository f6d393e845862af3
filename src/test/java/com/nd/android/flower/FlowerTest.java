/*
 * Exercises the flower module under Robolectric against a LocalServer that setUp starts on each
 * test's fresh temporary folder and tearDown stops. Tests seed the server's store with users and
 * sends through addUser and addSend, then drive the module's services, adapters and screens. They
 * check what comes back, what the latest toast says, and what FlowerSendStatusDao holds. Screen
 * tests wait with waitFor until loads fill an adapter before asserting, since the data arrives
 * after setup returns. ME is the uid whose sent and received flowers the assertions read.
 */
package com.nd.android.flower;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.backpacksystem.sdk.bean.RankInfo;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.adapter.TopRankListByTimeAdapter;
import com.nd.android.flower.adapter.TopRankListViewAdapter;
import com.nd.android.flower.service.FlowerSendStatusManager;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.service.FlowerTaskService;
import com.nd.android.flower.service.FlowerVoiceUpload;
import com.nd.android.flower.utils.FlowerSendManager;
import com.nd.android.flower.view.FlowerEtraLayout;
import com.nd.android.flower.view.FlowerPullListView;
import com.nd.android.flower.widget.SendFlowerToMeView;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flower module, through its page and its own entry points, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class FlowerTest {
    /**
     * The uid the tests read as the sender and receiver of their own flowers; it is also seeded as
     * a user, so a list that leaves it out shows it was filtered.
     */
    private static final long ME = 10001L;

    /**
     * JUnit creates this folder anew for each test, so every test's server starts with an empty
     * store; voiceUpload also writes its AMR file here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context ctx;
    private LocalServer server;

    @Before
    public void setUp() {
        // The server keeps its store under the rule's folder, so records seeded here cannot leak
        // into another test.
        server = LocalServer.start(folder.getRoot());
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stopping after each test lets the next setUp start a server on its own new folder.
        LocalServer.stop();
    }

    /**
     * Stores a user record keyed by the uid as a string, with nick name "u" plus the uid, so 20001
     * is named "u20001".
     */
    private void addUser(long uid) {
        Map<String, Object> user = new HashMap<>();
        user.put("user_id", uid);
        user.put("nick_name", "u" + uid);
        server.store().put("/uc/users", String.valueOf(uid), user);
    }

    /** The recommended users first, then the organisation's, without me and those sent to today. */
    @Test
    public void suggestedUsers() throws Exception {
        // ME is seeded along with the others, so its absence from the result comes from the
        // service and not from missing data.
        for (long uid : new long[]{ME, 20001, 20002, 20003}) {
            addUser(uid);
        }
        // A type 1 recommendation naming 20003, as a string id; it is expected first although it
        // was seeded last.
        Map<String, Object> rec = new HashMap<>();
        rec.put("type", 1);
        rec.put("uids", Arrays.asList("20003"));
        server.store().add("/backpack/flower/recommendations", rec, "id");
        // A send status from ME to 20002 stamped with the current time marks 20002 as already sent
        // to today.
        new FlowerSendStatusDao().saveData(ME, 20002, System.currentTimeMillis());

        List<Long> uids = new ArrayList<>();
        for (User user : FlowerTaskService.getInstance().getUnitedUserList(ctx, true, false)) {
            uids.add(user.getUid());
        }
        // Traced: 20003 comes from the recommendation, 20001 is the remaining seeded user, and ME
        // and 20002 are dropped.
        assertEquals(Arrays.asList(20003L, 20001L), uids);
    }

    /**
     * Reads the tv_content TextView inside the latest toast's custom view, so it needs a toast to
     * have been shown.
     */
    private String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** A sent result is shown, saved as sent today, counted down and told to the pages. */
    @Test
    public void sendResult() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // flowerLeft is static shared state; starting at 3 lets the success drop it to 2 and the
        // failure be seen to leave it at 2.
        GlobalSetting.flowerLeft = 3;
        final List<Integer> told = new ArrayList<>();
        FlowerSendStatusManager.OnSendResultListener listener = new FlowerSendStatusManager.OnSendResultListener() {
            @Override
            public void onSendResult(int status, long targetUid, String msg) {
                told.add(status);
            }
        };
        // The manager is a singleton, so the listener is removed in the finally block to keep it
        // from collecting results in later tests.
        FlowerSendStatusManager.getInstance().addListener(listener);
        try {
            FlowerService.SendFlowerResult result = new FlowerService.SendFlowerResult();
            // A success result with isBirth left false; the same object is reused for the birthday
            // case below.
            result.status = FlowerSendManager.FLOWER_SEND_SUC;
            new FlowerSendManager(activity).dealFlowerResult(result, 1, null, 20001L);
            assertEquals("送花成功", toastText());
            assertTrue(new FlowerSendStatusDao().getData(ME, 20001L).isSend());
            assertEquals(2, GlobalSetting.flowerLeft);

            // a failure shows the server's message and changes nothing
            DaoException error = null;
            // The DELETE on the local server's send path is expected to throw; its
            // ResourceException is wrapped so the toast can be compared with the server's message
            // in getExtraErrorInfo.
            try {
                new ClientResource(LocalServer.configuredBaseUrl() + "/backpack/flower/sends/1").delete();
            } catch (ResourceException e) {
                error = new DaoException(e);
            }
            new FlowerSendManager(activity).dealFlowerResult(null, 1, error, 20002L);
            assertEquals(error.getExtraErrorInfo().getMessage(), toastText());
            // No status row is written for 20002, so getData returns null.
            assertNull(new FlowerSendStatusDao().getData(ME, 20002L));
            assertEquals(2, GlobalSetting.flowerLeft);

            // the receiver's birthday with nothing more to receive today
            result.isBirth = true;
            new FlowerSendManager(activity).dealFlowerResult(result, 1, null, 20003L);
            assertEquals(activity.getString(R.string.flower_target_user_is_birth_msg), toastText());
            // The listener saw all three calls in order, so the failure reports FLOWER_SEND_ERR
            // and the birthday case still reports success.
            assertEquals(Arrays.asList(FlowerSendManager.FLOWER_SEND_SUC, FlowerSendManager.FLOWER_SEND_ERR,
                    FlowerSendManager.FLOWER_SEND_SUC), told);
        } finally {
            FlowerSendStatusManager.getInstance().removeListener(listener);
        }
    }

    /** A voice message is uploaded (blocking) and described by its path, md5, size and AMR duration. */
    @Test
    public void voiceUpload() throws Exception {
        // File layout: the 6-byte "#!AMR\n" header plus 50 frames of 32 bytes gives 6 + 1600 =
        // 1606, the expected size; an AMR frame lasts 20 ms, so 50 frames give the expected 1000
        // ms.
        File amr = folder.newFile("voice.amr");
        try (FileOutputStream out = new FileOutputStream(amr)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (int i = 0; i < 50; i++) {
                byte[] frame = new byte[32];
                frame[0] = 0x3C; // mode 7: 31 bytes follow
                out.write(frame);
            }
        }
        FlowerMsgSet set = new FlowerVoiceUpload().uploadVoice(ctx, amr.getPath());
        assertNotNull(set.getMsgText());
        assertFalse(set.getMd5().isEmpty());
        assertEquals(1606, set.getSize());
        assertEquals(1000, set.getDuration());
        // A path with no file behind it gives null rather than an exception.
        assertNull(new FlowerVoiceUpload().uploadVoice(ctx, new File(folder.getRoot(), "none.amr").getPath()));
    }

    /**
     * Builds a RankInfo whose user is named "u" plus the uid, so rows can be checked through their
     * tvName text.
     */
    private static RankInfo rank(long uid, long total) {
        RankInfo rank = new RankInfo();
        rank.setUid(uid);
        rank.setTotal(total);
        rank.setUser(new User(uid, "u" + uid));
        return rank;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The podium ranking shows the first alone, the next two, then rows of three; the list one a row. */
    @Test
    public void rankLists() {
        // Five ranks, 20001 to 20005, with totals 59 down to 55, already in descending order.
        List<RankInfo> ranks = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            ranks.add(rank(20000 + i, 60 - i));
        }
        // Rows traced: row 0 holds 20001 alone, row 1 holds 20002 and 20003, row 2 holds 20004 and
        // 20005 with one cell of three left empty, so 3 rows.
        TopRankListViewAdapter podium = new TopRankListViewAdapter(ctx, 720);
        podium.setData(ranks);
        assertEquals(3, podium.getCount());
        ViewGroup first = (ViewGroup) podium.getView(0, null, null);
        assertEquals("u20001", text(first.getChildAt(0), R.id.tvName));
        // The second cell of the first row is GONE, so the top rank takes the row by itself.
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());
        ViewGroup last = (ViewGroup) podium.getView(2, null, null);
        assertEquals("u20005", text(last.getChildAt(1), R.id.tvName));
        // The empty third cell of the last row is INVISIBLE rather than GONE, so it still takes
        // its space.
        assertEquals(View.INVISIBLE, last.getChildAt(2).getVisibility());

        TopRankListByTimeAdapter byTime = new TopRankListByTimeAdapter(ctx);
        byTime.setData(ranks);
        // One row per rank; row 1 is 20002, whose total is 60 - 2 = 58.
        assertEquals(5, byTime.getCount());
        View row = byTime.getView(1, null, null);
        assertEquals("u20002", text(row, R.id.tvName));
        assertEquals("58", text(row, R.id.tvNum));
    }


    /**
     * Stores a send from one uid to another with a count and a time in milliseconds, under an id
     * the store generates.
     */
    private void addSend(long from, long to, long num, long time) {
        Map<String, Object> send = new HashMap<>();
        send.put("from_uid", from);
        send.put("to_uid", to);
        send.put("num", num);
        send.put("time", time);
        server.store().add("/backpack/flower/sends", send, "id");
    }

    /**
     * Expects the adapter's item to be a RankInfo, which holds for both ranking adapters used
     * here.
     */
    private static long rowUid(ListAdapter adapter, int position) {
        return ((RankInfo) adapter.getItem(position)).getUid();
    }

    /** Page sendFlowerManager shows who sent me flowers (latest, or most from the menu) and whom I sent to. */
    @Test
    public void flowerScreen() throws Exception {
        for (long uid : new long[]{ME, 20001, 20002}) {
            addUser(uid);
        }
        // Seeded: 20001 sent 2 a minute ago, 20002 sent 1 just now, and ME sent 1 to 20002; by
        // latest 20002 leads, by count 20001 leads.
        long now = System.currentTimeMillis();
        addSend(20001, ME, 2, now - 60000);
        addSend(20002, ME, 1, now);
        addSend(ME, 20002, 1, now);
        Activity host = Robolectric.setupActivity(Activity.class);
        // goPage only starts an activity from the host; the captured intent is then used to build
        // the SendFlowerManagerActivity, so the page's uri parameters reach it.
        AppFactory.instance().goPage(host, "cmp://com.nd.social.flower/sendFlowerManager?tabIndex=1");
        final SendFlowerManagerActivity activity = Robolectric.buildActivity(SendFlowerManagerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The received-flowers ranking is found by its "first" tag in the decor view.
        final SendFlowerToMeView ranking = (SendFlowerToMeView) activity.getWindow().getDecorView().findViewWithTag("first");
        // The two senders to ME appear once the load ends, 20002 first as the latest.
        waitFor(() -> ranking.getListView().getAdapter() != null && ranking.getListView().getAdapter().getCount() == 2);
        assertEquals(20002, rowUid(ranking.getListView().getAdapter(), 0));

        // The Menu.FIRST item switches to ranking by count, which shows as a change to
        // TopRankListViewAdapter; its first row is 20001 with 2 flowers.
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        waitFor(() -> ranking.getListView().getAdapter() instanceof TopRankListViewAdapter);
        assertEquals(20001, rowUid(ranking.getListView().getAdapter(), 0));

        ViewPager pager = activity.findViewById(R.id.sendflower_layout_pager);
        // tabIndex=1 in the page uri selects pager page 1.
        assertEquals(1, pager.getCurrentItem());
        FlowerPullListView sentView = null;
        // Scans the pager's children for the sent list; if there were more than one, the last
        // would be kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof FlowerPullListView) {
                sentView = (FlowerPullListView) pager.getChildAt(i);
            }
        }
        // The pull list wraps its adapter in a HeaderViewListAdapter; unwrapping it counts data
        // rows only, here the one send from ME to 20002.
        final ListAdapter sent = ((HeaderViewListAdapter) sentView.getRefreshableView().getAdapter()).getWrappedAdapter();
        waitFor(() -> sent.getCount() == 1);
        assertEquals(20002, rowUid(sent, 0));
    }

    /** A suggested colleague's send button sends a flower (once a day) and marks the colleague. */
    @Test
    public void sendFromSuggestions() throws Exception {
        // Only ME and 20001 are seeded and ME is left out, so the grid should show 20001 alone.
        addUser(ME);
        addUser(20001);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The layout loads its suggestions by itself once created, which the wait below relies on.
        final FlowerEtraLayout extra = new FlowerEtraLayout(activity);
        activity.setContentView(extra);
        final GridView grid = extra.findViewById(R.id.flower_task_grid);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        View cell = grid.getAdapter().getView(0, null, grid);
        // The send button asks for confirmation first; the positive button of the latest dialog
        // confirms it.
        cell.findViewById(R.id.flower_send_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The item is marked sent once the send completes; the store then holds exactly one send
        // record.
        waitFor(() -> ((FlowerUserInfo) grid.getAdapter().getItem(0)).isSend());
        assertEquals("送花成功", toastText());
        assertEquals(1, server.store().list("/backpack/flower/sends").size());
        extra.destroy();
    }
}
