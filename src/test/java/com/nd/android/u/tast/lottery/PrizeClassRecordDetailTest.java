/*
 * Lists the winners of one prize class of a lottery draw from a local server, then switches to
 * another class through a strip of prize views. The test stores four wins and opens the screen
 * with the rank, turn, category, starting prize and the list of prize classes as extras. It polls
 * the list adapter until the expected winners load. Clicking the second class's view reloads the
 * list and marks that view as selected.
 */
package com.nd.android.u.tast.lottery;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.activity.PrizeClassRecordDetailActivity;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;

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
import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The winners of a draw's prize classes, one class at a time. */
@RunWith(RobolectricTestRunner.class)
public class PrizeClassRecordDetailTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started fresh in setUp and stopped in tearDown, so every test sees only the wins it adds.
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
     * Stores one winner of a prize in a turn; the category is fixed at 2 to match the activity's
     * "cateId".
     */
    private void addWin(long turn, long prize, String nick) {
        Map<String, Object> record = new HashMap<>();
        record.put("turn_id", turn);
        record.put("cate_id", 2);
        record.put("prize_id", prize);
        record.put("nick_name", nick);
        server.store().add("/lottery/records", record, "id");
    }

    /**
     * Unwraps a header-wrapped adapter to reach the winners adapter. This throws
     * NullPointerException on getCount if no adapter is set yet, which the waits below rely on not
     * happening.
     */
    private static ListAdapter winners(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void winnersByPrize() throws Exception {
        // Turn 1 has two winners of prize 3 and one of prize 4. The win in turn 9 must not appear.
        addWin(1, 3, "ann");
        addWin(1, 3, "bob");
        addWin(1, 4, "cid");
        addWin(9, 3, "dan");
        ArrayList<RecentLotteryRecord> prizes = new ArrayList<>();
        // Two prize classes, prize 3 ("book") and prize 4 ("pen"), which become the two views of
        // the strip.
        prizes.add(new RecentLotteryRecord(2, 3, "book", null, 2));
        prizes.add(new RecentLotteryRecord(2, 4, "pen", null, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeClassRecordDetailActivity.class)
                .putExtra("lotRank", 1).putExtra("turnId", 1L).putExtra("cateId", 2L).putExtra("prizeId", 3L)
                .putExtra("data_lottery_detail", prizes);
        PrizeClassRecordDetailActivity activity = Robolectric.buildActivity(PrizeClassRecordDetailActivity.class, intent)
                .setup().get();
        // The title comes from "lotRank" 1, the first prize text.
        assertEquals("一等奖", activity.getSupportActionBar().getTitle().toString());
        ListView list = activity.findViewById(android.R.id.list);
        // Prize 3 in turn 1 has ann and bob, so two rows; dan, in turn 9, is excluded.
        waitFor(() -> winners(list).getCount() == 2);
        // "bob", added after "ann", is first, so winners are listed newest first.
        assertEquals("bob", ((LotUserData) winners(list).getItem(0)).getNick_name());

        // The strip is the first child of the lv_gift_scroll view and holds one view per prize
        // class, in list order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.lv_gift_scroll)).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        // The second view is prize 4, whose only winner in turn 1 is cid.
        strip.getChildAt(1).performClick();
        waitFor(() -> winners(list).getCount() == 1);
        assertEquals("cid", ((LotUserData) winners(list).getItem(0)).getNick_name());
        assertTrue(strip.getChildAt(1).isSelected());
    }
}
