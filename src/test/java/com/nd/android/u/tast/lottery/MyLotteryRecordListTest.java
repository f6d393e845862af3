/*
 * Loads the current user's lottery win records from a local server into a list screen. Records are
 * written straight into the server's store. Each test then builds the activity and polls until the
 * list adapter appears, because loading is asynchronous. One test checks the empty message, the
 * filtering by user and the order. The other starts the screen with no active network and then
 * loads again with a pull-up once the network is restored.
 */
package com.nd.android.u.tast.lottery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.u.tast.lottery.activity.MyLotteryRecordListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My win records, from the lottery server (local server). */
@RunWith(RobolectricTestRunner.class)
public class MyLotteryRecordListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in setUp and stopped in tearDown, so each test starts with an empty store.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }


    /**
     * Stores one win record for a user, stamped with the current time; the store assigns its "id".
     */
    private void addRecord(long uid, String prize) {
        Map<String, Object> record = new HashMap<>();
        record.put("uid", uid);
        record.put("prize_name", prize);
        record.put("time", System.currentTimeMillis());
        server.store().add("/lottery/records", record, "id");
    }

    /**
     * The list may wrap its adapter in a HeaderViewListAdapter for headers or footers, so the
     * records adapter is unwrapped. This returns null while no adapter is set, which the waits
     * below use as "not loaded yet".
     */
    private static ListAdapter records(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void myRecords() throws Exception {
        MyLotteryRecordListActivity empty = Robolectric.setupActivity(MyLotteryRecordListActivity.class);
        // With no records, the message layout is shown instead of a list.
        waitFor(() -> empty.findViewById(R.id.layout_msg).getVisibility() == View.VISIBLE);

        // Two records belong to uid 10001 and one to 20002.
        addRecord(10001, "book");
        addRecord(20002, "cup");
        addRecord(10001, "pen");
        MyLotteryRecordListActivity activity = Robolectric.setupActivity(MyLotteryRecordListActivity.class);
        ListView list = activity.findViewById(android.R.id.list);
        waitFor(() -> records(list) != null);
        ListAdapter records = records(list);
        // Only uid 10001's two records appear, so the list is filtered by user.
        assertEquals(2, records.getCount());
        // "pen", added last, comes first, so the newest record is shown at the top.
        assertEquals("pen", ((LotteryRecord) records.getItem(0)).getPrizeName());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_msg).getVisibility());
    }

    /** A pull-up that brings records after the first load found no network. */
    @Test
    public void pullUpAfterALoadWithoutNetwork() throws Exception {
        addRecord(10001, "book");
        // The active network is saved so it can be put back after the first load.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the load during setup fetches nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyLotteryRecordListActivity activity = Robolectric.setupActivity(MyLotteryRecordListActivity.class);
        shadowOf(cm).setActiveNetworkInfo(network);
        // The pull-up load runs against the restored network and fills the list with the stored
        // record.
        activity.loadData(MyLotteryRecordListActivity.LoadType.PULL_UP);
        ListView list = activity.findViewById(android.R.id.list);
        waitFor(() -> records(list) != null);
        assertEquals("book", ((LotteryRecord) records(list).getItem(0)).getPrizeName());
    }
}
