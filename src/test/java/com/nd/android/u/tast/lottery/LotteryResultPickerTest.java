/*
 * Shows the prize picker for a lottery win held by a local server and claims a chosen prize. Each
 * test stores one win with two optional prizes, hands a copy of it to the picker through its start
 * method, and builds the activity from the intent that call starts. Picking the second prize shows
 * the claim button, and the claim goes to the server. The first claim returns RESULT_OK with the
 * claimed result and adds one record on the server; a second claim of the same win is refused with
 * a toast, returns RESULT_CANCELED and adds no record.
 */
package com.nd.android.u.tast.lottery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.u.tast.lottery.activity.LotteryResultPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick one of the prizes of a win and claim it on the lottery server (local server). */
@RunWith(RobolectricTestRunner.class)
public class LotteryResultPickerTest {
    /**
     * Holds the local server's data, one folder per test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;
    /**
     * The stored win as the server returned it, including its assigned "id".
     */
    private Map<String, Object> win;

    /**
     * Builds an ordered map from alternating key and value arguments, e.g. map("a", 1, "b", 2)
     * gives {a=1, b=2}. Keys must be Strings, and an odd count of arguments throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Before
    public void setUp() {
        server = LocalServer.start(folder.getRoot());
        // Rank 1 of turn 3 in category 4 for uid 10001, with prizes 11 ("book") and 12 ("cup").
        // Only the first prize has a claim message.
        win = server.store().add("/lottery/results", map("uid", 10001, "turn_id", 3, "cate_id", 4, "rank", 1,
                "optional_prizes", Arrays.asList(map("prize_id", 11, "prize_name", "book", "claim_message", "3 days"),
                        map("prize_id", 12, "prize_name", "cup"))), "id");
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private LotteryResultPickerActivity open() {
        // A plain activity stands in as the caller, so the picker's launch intent can be read from
        // its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // a result as the lottery SDK hands it over (a copy each time: the screen changes it once claimed)
        LotteryResultPickerActivity.start(caller, 7, new ObjectMapper().convertValue(win, LotteryResult.class));
        Intent next = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(LotteryResultPickerActivity.class, next).setup().get();
    }

    /**
     * The claim button must be visible after the pick; clicking it then sends the claim for the
     * second prize.
     */
    private static void pickSecondAndClaim(LotteryResultPickerActivity picker) {
        picker.findViewById(R.id.gift_view2).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.btn_recv_prize).getVisibility());
        picker.findViewById(R.id.btn_recv_prize).performClick();
    }

    @Test
    public void pickOneOfTwoPrizesAndClaimIt() throws Exception {
        LotteryResultPickerActivity picker = open();
        assertEquals("book", ((TextView) picker.findViewById(R.id.gift_view).findViewById(R.id.txt_prize_title)).getText().toString());
        assertEquals("cup", ((TextView) picker.findViewById(R.id.gift_view2).findViewById(R.id.txt_prize_title)).getText().toString());
        pickSecondAndClaim(picker);
        // The claim answers asynchronously from the server, so the test polls until the picker
        // finishes.
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The claimed result comes back under ".KEY_LOTTERY_RESULT" with the chosen prize's id,
        // 12.
        LotteryResult claimed = (LotteryResult) shadowOf(picker).getResultIntent().getSerializableExtra(".KEY_LOTTERY_RESULT");
        assertEquals(12, claimed.getPrizeId());
        assertEquals("cup", server.store().list("/lottery/records").get(0).get("prize_name"));
    }

    @Test
    public void aSecondClaimIsRefused() throws Exception {
        pickSecondAndClaim(open());
        // The second screen is opened only after the first claim is recorded, so it is refused by
        // the server rather than racing the first claim.
        waitFor(() -> server.store().list("/lottery/records").size() == 1);
        LotteryResultPickerActivity again = open();
        pickSecondAndClaim(again);
        waitFor(again::isFinishing);
        assertEquals("奖品已经领取过了", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        // The refused claim leaves the record count at one.
        assertEquals(1, server.store().list("/lottery/records").size());
    }
}
