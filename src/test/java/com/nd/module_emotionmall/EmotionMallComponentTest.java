/*
 * Tests the emotion mall's non-page entry points by firing AppFactory events and checking the
 * returned MapScriptable, the latest toast, the local server's store, the event bus and a KV data
 * provider. Before each test a LocalServer is started on a fresh temporary folder, and it is
 * stopped afterwards, so nothing stored by one test is seen by the next. The addPackage helper
 * seeds the server's package store. The pages test also imports it, so its id and code format are
 * shared by both test classes.
 */
package com.nd.module_emotionmall;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.cs.emotion.db.installed.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.event;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The emotion mall, through AppFactory's events, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class EmotionMallComponentTest {
    /**
     * Expected prefix of every URL the get-by-code event returns; urlOfCode compares whole strings
     * against it.
     */
    static final String BASE = "http://127.0.0.1:18765/emotionmall";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context ctx;

    @Before
    public void setUp() {
        // The server must be up before any event runs, because the events call it over HTTP.
        LocalServer.start(folder.getRoot());
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }


    /** A package in the mall server's store; returns its id. */
    static String addPackage(String name, String payType, float price, String categoryId, String... emotIds) {
        // Builds the package record, stores it to obtain its id, and only then stores it again
        // with emotion codes, because each code embeds that id.
        Map<String, Object> pkg = new HashMap<>();
        pkg.put("pkg_name", name);
        pkg.put("pay_type", payType);
        pkg.put("price", price);
        pkg.put("category_id", categoryId);
        // The store assigns the key named "pkg_id" and returns it in the added record;
        // String.valueOf turns it into the id used in codes.
        String id = String.valueOf(LocalServer.get().store().add("/emotionmall/packages", pkg, "pkg_id").get("pkg_id"));
        String[] codes = new String[emotIds.length];
        for (int i = 0; i < emotIds.length; i++) {
            // Codes take the form "[package:emotion]", for example id "3" with emotIds "01" and
            // "02" gives "[3:01]" and "[3:02]".
            codes[i] = "[" + id + ":" + emotIds[i] + "]";
        }
        pkg.put("emotions", Arrays.asList(codes));
        // Overwrites the same record under its id so the server now also lists the package's
        // emotion codes.
        LocalServer.get().store().put("/emotionmall/packages", id, pkg);
        return id;
    }



    @Test
    public void urlOfCode() {
        // The code is URL-encoded, so "[7:01]" becomes "%5B7%3A01%5D"; an integer code and a null
        // code both give an empty code parameter.
        assertEquals(BASE + "/emot?code=%5B7%3A01%5D&platform=ANDROID", event("emotion_get_by_code_event", map("code", "[7:01]")).get("url"));
        assertEquals(BASE + "/emot?code=&platform=ANDROID", event("emotion_get_by_code_event", map("code", 7)).get("url"));
        assertEquals(BASE + "/emot?code=&platform=ANDROID", event("emotion_get_by_code_event", map("code", null)).get("url"));
    }

    @Test
    public void collectSyncAndAsync() throws Exception {
        String id = addPackage("cats", "FREE", 0, "1", "01", "02");
        // The first collect of a code succeeds with the string "true", and collecting it again
        // fails with an already-collected toast.
        assertEquals("true", event("emotionmall_collect_event", map("code", "[" + id + ":01]")).get("result"));
        MapScriptable r = event("emotionmall_collect_event", map("code", "[" + id + ":01]"));
        assertEquals("false", r.get("result"));
        assertEquals("收藏失败", r.get("error"));
        assertEquals("该表情已收藏", ShadowToast.getTextOfLatestToast());
        // A string outside the bracketed form fails with the same generic error, while a missing
        // code gets its own wrong-code error.
        r = event("emotionmall_collect_event", map("code", "cat"));
        assertEquals("false", r.get("result"));
        assertEquals("收藏失败", r.get("error"));
        r = event("emotionmall_collect_event", map());
        assertEquals("表情编码有误", r.get("error"));

        // The async event returns nothing to inspect, so the test polls for the success toast; the
        // store then holds two favourites, 01 from the sync call and 02 from this one.
        AppFactory.instance().triggerEvent(ctx, "emotionmall_collect_event_async", map("code", "[" + id + ":02]"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(2, LocalServer.get().store().list("/emotionmall/fav/emotions").size());
    }

    @Test
    public void collectRefusedByPackageRules() {
        // Paid and VIP packages each refuse collection with their own toast, and an id with no
        // stored package gets a not-found toast.
        String paid = addPackage("paid", "CHANNEL_EMONEY", 6, "1", "01");
        String vip = addPackage("vip", "VIP", 0, "1", "01");
        assertEquals("false", event("emotionmall_collect_event", map("code", "[" + paid + ":01]")).get("result"));
        assertEquals("收藏失败，需先购买该表情包", ShadowToast.getTextOfLatestToast());
        event("emotionmall_collect_event", map("code", "[" + vip + ":01]"));
        assertEquals("收藏失败，需开通会员", ShadowToast.getTextOfLatestToast());
        event("emotionmall_collect_event", map("code", "[99:01]"));
        assertEquals("收藏失败，表情包不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installedCountByEventAndProvider() throws Exception {
        // Two packages are installed for uid 10001 and one for 10002, all in FORMAL.
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(ctx, "1", "1", "1", "/x", 10001L, "FORMAL");
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(ctx, "2", "1", "1", "/y", 10001L, "FORMAL");
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(ctx, "3", "1", "1", "/z", 10002L, "FORMAL");
        // With no uid or env given the count is 2, the 10001 rows; naming uid 10002 gives 1, and
        // env DEV gives 0.
        MapScriptable r = event("emotionmall_get_package_count", map());
        assertEquals(2, r.get("package_count"));
        assertEquals(true, r.get("result"));
        assertEquals(1, event("emotionmall_get_package_count", map("uid", "10002", "env", "FORMAL")).get("package_count"));
        assertEquals(0, event("emotionmall_get_package_count", map("env", "DEV")).get("package_count"));

        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.emotionmall:get_package_count");
        final String[] count = new String[1];
        provider.addObserver("{}", new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase p, String key, String value) {
                count[0] = value;
            }
        });
        // The first read answers 0 immediately, and the real count of 2 reaches the observer later
        // as a string; an empty key gives null.
        assertEquals(Integer.valueOf(0), provider.getInt("{}"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(count[0]);
            }
        });
        assertNull(provider.getInt(""));
    }

    @Test
    public void availabilityOfCodeOrPackage() {
        String free = addPackage("free", "FREE", 0, "1", "01");
        String paid = addPackage("paid", "CHANNEL_CASH", 3, "1", "01");
        // A free code is available with an empty message. A bare package id is echoed back as the
        // code, and a paid package gives "未购买".
        MapScriptable r = event("emotionmall_check_emotion_available_async", map("code", "[" + free + ":01]"));
        assertEquals(true, r.get("available"));
        assertEquals("", r.get("message"));
        r = event("emotionmall_check_emotion_available_async", map("code", paid));
        assertEquals(paid, r.get("code"));
        assertEquals(false, r.get("available"));
        assertEquals("未购买", r.get("message"));
        assertEquals("表情包不存在", event("emotionmall_check_emotion_available_async", map("code", "[98:01]")).get("message"));
        // With no code the event returns null rather than a map.
        assertNull(event("emotionmall_check_emotion_available_async", map()));
    }

    @Test
    public void payResultRelayedOnlyForThisComponent() throws Exception {
        final List<Object> relayed = new ArrayList<>();
        // Records the code of every payment result the mall relays on the event bus.
        EventBus.registerReceiver(new EventReceiver<MapScriptable>() {
            @Override
            public void onEvent(String name, MapScriptable param) {
                relayed.add(param.get("code"));
            }
        }, "event_nd_payment_result");
        // Of the three results, only C carries the mall's own component id; A has another source
        // and B has none, so the list must end up holding C alone.
        AppFactory.instance().triggerEvent(ctx, "payment_event_pay_result", map("source_component_id", "other", "code", "A"));
        AppFactory.instance().triggerEvent(ctx, "payment_event_pay_result", map("code", "B"));
        AppFactory.instance().triggerEvent(ctx, "payment_event_pay_result", map("source_component_id", "com.nd.social.emotionmall", "code", "C"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !relayed.isEmpty();
            }
        });
        assertEquals(Arrays.asList((Object) "C"), relayed);
    }

    @Test
    public void signInLoadsTheFavourites() throws Exception {
        // The favourite belongs to the current uid, so the login event's sync should bring it into
        // the local collector.
        Map<String, Object> fav = new HashMap<>();
        fav.put("user_id", String.valueOf(ImUtil.getCurrentUid()));
        fav.put("code", "[7:01]");
        LocalServer.get().store().add("/emotionmall/fav/emotions", fav, "id");
        AppFactory.instance().triggerEvent(ctx, "uc_on_login_success", map());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls the local collected codes for the current uid and env until the server
                // favourite appears.
                return SmileyManager.getInstance().getCollectorSerivce().resumeAllCollectedEmotCodes(ctx,
                        ImUtil.getCurrentUid(), LocalPathUtil.getInstance().getEnv()).contains("[7:01]");
            }
        });
    }
}
