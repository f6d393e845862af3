/*
 * Drives the emotion mall's activities under Robolectric against the local server. Each test seeds
 * the server store, opens a page with AppFactory.goPage from a bare host activity, then builds the
 * activity from the intent it started. It waits for asynchronous loads, clicks views, and checks
 * the views, toasts, dialogs, the store and the installed-package DAO. setUp loads the app config
 * with its base URLs pointed at the running server. initApp can be called again in a test to swap
 * in PayingComponent or WalletWithCoins, which control whether paying succeeds and whether the
 * wallet reports a balance. Installs and lists are awaited through polling helpers.
 */
package com.nd.module_emotionmall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_emotionmall.cs.emotion.EmotionDownloadInstallOperator;
import com.nd.module_emotionmall.cs.emotion.EmotionDownloadRecord;
import com.nd.module_emotionmall.cs.emotion.db.installed.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.enunn.PackageStatus;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionPayStateActivity;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.component.MainContainerActivity;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.ui.widget.payment.PaymentChannelView;
import com.nd.module_emotionmall.ui.widget.rtlviewpager.RtlViewPager;
import com.nd.sdp.component.payment.PaymentComponent;
import com.nd.sdp.component.wallet.WalletComponent;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.demo.SplashActivity;
import com.nd.smartcan.appfactory.demo.StartExample;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static com.nd.module_emotionmall.EmotionMallComponentTest.addPackage;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The emotion mall's pages under Robolectric, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class EmotionMallPagesTest {
    /**
     * Page URIs are this prefix plus a page name and optional query; ORDERS is the store path read
     * both by PayingComponent and by the order assertions.
     */
    private static final String CMP = "cmp://com.nd.social.emotionmall/";
    private static final String ORDERS = "/emotionmall/orders";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context ctx;
    private Activity host;

    /** Pays every order it is given: the payment a test may make. */
    public static class PayingComponent extends PaymentComponent {
        @Override
        public MapScriptable pay(Context context, MapScriptable param) {
            try {
                String orderId = new JSONObject(String.valueOf(param.get("pay_params"))).getString("order_id");
                Map<String, Object> order = LocalServer.get().store().get(ORDERS, orderId);
                order.put("status", true);
                LocalServer.get().store().put(ORDERS, orderId, order);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            MapScriptable result = new MapScriptable();
            result.put("source_component_id", param.get("source_component_id"));
            result.put("code", "PAYMENT/PAY_SUCCESS");
            AppFactory.instance().triggerEvent(context, "payment_event_pay_result", result);
            return null;
        }
    }

    /** A wallet with 100 of the virtual money. */
    public static class WalletWithCoins extends ComponentBase {
        @Override
        public void afterInit() {
            AppFactory.instance().getDataCenter().addKvDataProvider(new PaymentComponent.Provider(getId() + ":coin") {
                @Override
                public Integer getInt(String key) {
                    notifyChange(key, "100");
                    return 100;
                }
            });
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server must run before initApp, which reads its base URL; the host activity only
        // serves as the starting point for goPage.
        LocalServer.start(folder.getRoot());
        ctx = RuntimeEnvironment.getApplication();
        initApp(PaymentComponent.class, WalletComponent.class);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test starts with one category, so the mall's list page has a tab to show packages
        // in.
        Map<String, Object> category = new HashMap<>();
        category.put("name", "默认");
        LocalServer.get().store().add("/emotionmall/categories", category, "category_id");
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** The app's config with its base URLs on the running server and the given payment and wallet components. */
    private void initApp(Class<?> payment, Class<?> wallet) throws Exception {
        // Rewrites the bundled config so its configured base URL is the running server's URL and
        // the stock payment and wallet class names are the given classes. Then it reinitialises
        // AppFactory with the result, so a later call replaces the components mid-test.
        String json = IOUtils.toString(ctx.getAssets().open("app_factory/config.json"), StandardCharsets.UTF_8)
                .replace(LocalServer.configuredBaseUrl(), LocalServer.get().baseUrl())
                .replace(PaymentComponent.class.getName(), payment.getName())
                .replace(WalletComponent.class.getName(), wallet.getName());
        AppFactory.instance().init(ctx, new Json2Std(json).getResultMap());
    }

    private <T extends Activity> T open(Activity from, Class<T> cls) {
        // Takes the next activity started from the given one, checks it is the expected class, and
        // builds it from that intent through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static List<View> rows(final Activity activity, final int count) throws Exception {
        // Lists load asynchronously, so this waits until the adapter holds exactly the expected
        // count.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = activity.findViewById(R.id.recyclerView);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out at 480 by 800 makes RecyclerView create its child views. Only
        // rows that fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Off Wi-Fi the mall asks before it downloads. */
    private static void confirmDownloadIfAsked() {
        // The prompt only appears on some networks, so the positive button is clicked only if the
        // latest dialog is a showing AlertDialog, and nothing happens otherwise.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    private void waitInstalled(final String pkgId) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Installation is looked up for uid 10001 in the FORMAL environment, the values
                // all these tests install under.
                return InstalledEmotionDao.getInstalledEmotion(ctx, pkgId, 10001L, "FORMAL") != null;
            }
        });
    }

    @Test
    public void browseDownloadOrPay() throws Exception {
        // Writes a three-byte file under the server root, and the free package's files map points
        // emotion 01 at it so the download has content to fetch.
        File emotion = new File(folder.getRoot(), "cs/e1");
        emotion.getParentFile().mkdirs();
        Files.write(emotion.toPath(), new byte[]{1, 2, 3});
        final String free = addPackage("猫", "FREE", 0, "1", "01");
        Map<String, Object> pkg = LocalServer.get().store().get("/emotionmall/packages", free);
        Map<String, Object> files = new HashMap<>();
        files.put("01", "e1");
        pkg.put("files", files);
        LocalServer.get().store().put("/emotionmall/packages", free, pkg);
        addPackage("狗", "CHANNEL_EMONEY", 6, "1", "01");
        addPackage("会员", "VIP", 0, "1", "01");

        // Three packages were added in this order: free, paid and VIP. The first two rows are
        // checked by name, and their state button's first child shows download for the free
        // package and buy for the paid one.
        AppFactory.instance().goPage(host, CMP + "emotionmall_main_page");
        EmotionMallListActivity mall = open(host, EmotionMallListActivity.class);
        List<View> rows = rows(mall, 3);
        assertEquals("猫", text(rows.get(0), R.id.tv_package_name));
        assertEquals("狗", text(rows.get(1), R.id.tv_package_name));
        final View state = rows.get(0).findViewById(R.id.multi_state_view);
        assertEquals("下载", ((TextView) ((ViewGroup) state).getChildAt(0)).getText().toString());
        assertEquals("购买", ((TextView) ((ViewGroup) rows.get(1).findViewById(R.id.multi_state_view)).getChildAt(0)).getText().toString());

        // Downloading the free package must install 01.png into the installed path and then
        // disable its button.
        state.performClick();
        confirmDownloadIfAsked();
        waitInstalled(free);
        String path = InstalledEmotionDao.getInstalledEmotion(ctx, free, 10001L, "FORMAL").path;
        assertTrue(new File(path, "01.png").isFile());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !state.isEnabled();
            }
        });

        // The VIP row shows a MaterialDialog. Its positive button leads to the toast saying the
        // member page is unavailable.
        rows.get(2).findViewById(R.id.multi_state_view).performClick();
        confirmDownloadIfAsked();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("会员页面不可用", ShadowToast.getTextOfLatestToast());

        // The paid row opens the payment page, whose price shows 6 with the currency name.
        rows.get(1).findViewById(R.id.multi_state_view).performClick();
        EmotionPaymentActivity pay = open(mall, EmotionPaymentActivity.class);
        assertEquals("6示例币", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void mallIsATabOfTheMainContainer() {
        // Follows the splash screen's started intent into the main container, then clicks the
        // first view whose text is "表情"; the current embedded activity must be the mall list.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainContainerActivity main = (MainContainerActivity) StartExample.follow(shadowOf(splash).getNextStartedActivity());
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, "表情", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof EmotionMallListActivity);
    }

    /** Right to left, a tap on a category's tab shows that category, and the tabs and the pager agree on it. */
    @Test
    public void rightToLeftTabSelectsItsCategory() throws Exception {
        // Enabling RTL support and the Arabic qualifier lays the page out right to left.
        ctx.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        RuntimeEnvironment.setQualifiers("ar");
        // Two categories here plus the one from setUp give the three tabs waited for below.
        for (String name : new String[]{"动物", "人物"}) {
            Map<String, Object> category = new HashMap<>();
            category.put("name", name);
            LocalServer.get().store().add("/emotionmall/categories", category, "category_id");
        }
        AppFactory.instance().goPage(host, CMP + "emotionmall_main_page");
        ActivityController<EmotionMallListActivity> page = Robolectric.buildActivity(EmotionMallListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final TabLayout tabs = page.get().findViewById(R.id.tabs_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getTabCount() == 3;
            }
        });
        RtlViewPager pager = page.get().findViewById(R.id.vp_list);
        // Selecting the first tab must leave the pager on item 0 and the tab layout on position 0,
        // in spite of the reversed order.
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());
        page.pause().stop().destroy(); // its download listener then leaves the bus the next test posts on
    }

    private EmotionPaymentActivity openPayment(Package pkg) throws Exception {
        // Opens the payment page for the package and waits until its buy button is enabled, which
        // the tests treat as the page having finished loading.
        EmotionPaymentActivity.start(host, null, pkg);
        EmotionPaymentActivity pay = open(host, EmotionPaymentActivity.class);
        final View buy = pay.findViewById(R.id.btn_buy_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return buy.isEnabled();
            }
        });
        return pay;
    }

    @Test
    public void buyStaysUnpaidUntilPaid() throws Exception {
        // Marking the package as needing a bill makes the payment page treat it as still to be
        // bought.
        final String paid = addPackage("狗", "CHANNEL_EMONEY", 6, "1", "01");
        Package pkg = EmotionMallHttpCom.getEmotionPackageInfo(paid);
        pkg.setAvailableCode("IME/BILL_REQUIRED");
        EmotionPaymentActivity pay = openPayment(pkg);
        // With the stock wallet no channel is selected; after reinitialising with WalletWithCoins
        // the emoney channel is.
        assertNull(((PaymentChannelView) pay.findViewById(R.id.payment_channel_view)).getSelectedPaymentChannel());

        initApp(PaymentComponent.class, WalletWithCoins.class);
        pay = openPayment(pkg);
        assertEquals(PaymentChannel.EMONEY, ((PaymentChannelView) pay.findViewById(R.id.payment_channel_view)).getSelectedPaymentChannel());
        View buy = pay.findViewById(R.id.btn_buy_confirm);
        // With the stock payment component the order is created but left unpaid. The toast says
        // so, nothing is installed, and the page stays open.
        buy.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "支付不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(false, LocalServer.get().store().list(ORDERS).get(0).get("status"));
        assertNull(InstalledEmotionDao.getInstalledEmotion(ctx, paid, 10001L, "FORMAL"));
        assertFalse(pay.isFinishing());

        // Swapping in PayingComponent and clicking the same button again creates a second order.
        // That order is paid, the package installs, and the page finishes into the pay-state page.
        initApp(PayingComponent.class, WalletWithCoins.class);
        buy.performClick();
        waitInstalled(paid);
        assertTrue(pay.isFinishing());
        open(pay, EmotionPayStateActivity.class);
        assertEquals(true, LocalServer.get().store().list(ORDERS).get(1).get("status"));
    }

    @Test
    public void installedPackagesRemove() throws Exception {
        File dir = folder.newFolder("installed");
        // The top-level name is "cats", but the row must show the en language entry's "Cats" and
        // "meow".
        Files.write(new File(dir, "package.json").toPath(),
                "{\"pkg_name\":\"cats\",\"languages\":[{\"lang\":\"en\",\"pkg_name\":\"Cats\",\"label\":\"meow\"}]}".getBytes(StandardCharsets.UTF_8));
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(ctx, "5", "1", "1", dir.getPath(), 10001L, "FORMAL");

        AppFactory.instance().goPage(host, CMP + "emotionmall_setting_page");
        EmotionManagementActivity page = open(host, EmotionManagementActivity.class);
        List<View> rows = rows(page, 1);
        assertEquals("Cats", text(rows.get(0), R.id.tv_package_name));
        assertEquals("meow", text(rows.get(0), R.id.tv_package_intro));

        // Removing the only package shows the success toast, deletes the row from the DAO and
        // shows the empty view, while the collected-emotions entry stays on the page.
        rows.get(0).findViewById(R.id.tv_remove).performClick();
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertNull(InstalledEmotionDao.getInstalledEmotion(ctx, "5", 10001L, "FORMAL"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty).getVisibility());
        assertNotNull(page.findViewById(R.id.tv_emotionmanagement_collected));

        // Installing another package and broadcasting the updated action makes the open page
        // reload its list.
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(ctx, "6", "1", "1", dir.getPath(), 10001L, "FORMAL");
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("com.nd.social.emotionmall.updated"));
        assertEquals("Cats", text(rows(page, 1).get(0), R.id.tv_package_name));
    }

    @Test
    public void downloadOverAPartFileInstalls() throws Exception {
        final String id = addPackage("猫", "FREE", 0, "1", "01");
        // A leftover partial download file for this package is left in the download folder, and
        // the download must still complete and install.
        Files.write(new File(LocalPathUtil.getInstance().getEmotionDownloadFolder(), id + ".zip.tmp").toPath(), new byte[]{1, 2, 3});
        EmotionDownloadInstallOperator.downloadEmotion(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the task record is gone or marked downloaded before checking the
                // install.
                EmotionDownloadRecord record = EmotionDownloadInstallOperator.findEmotionDownloadTaskRecord(ctx, id, 10001L, "FORMAL");
                return record == null || record.status == PackageStatus.StatusDownloaded;
            }
        });
        assertNotNull(InstalledEmotionDao.getInstalledEmotion(ctx, id, 10001L, "FORMAL"));
    }

    @Test
    public void packageDetailListsItsEmotions() throws Exception {
        String id = addPackage("猫", "FREE", 0, "1", "01", "02");
        // The detail page takes the package id as its code and lists one row per emotion.
        AppFactory.instance().goPage(host, CMP + "emotionmall_package_page?code=" + id);
        EmotionDetailActivity detail = open(host, EmotionDetailActivity.class);
        List<View> rows = rows(detail, 2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "猫".equals(((TextView) detail.findViewById(R.id.tv_package_name)).getText().toString());
            }
        });
        // Tapping the second row must start the show page with that emotion's full code.
        rows.get(1).performClick();
        Intent show = shadowOf(detail).getNextStartedActivity();
        assertEquals("[" + id + ":02]", show.getStringExtra(EmotionShowActivity.EMOTION_CODE));
    }

    @Test
    public void previewCollectAndForward() throws Exception {
        String id = addPackage("猫", "FREE", 0, "1", "01");
        AppFactory.instance().goPage(host, CMP + "emotionmall_emotion_page?code=[" + id + ":01]");
        final EmotionShowActivity show = open(host, EmotionShowActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "猫".equals(((TextView) show.findViewById(R.id.tv_package_name)).getText().toString());
            }
        });
        // Collecting from the preview stores the code as the server's first favourite.
        show.findViewById(R.id.btn_collect).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("[" + id + ":01]", LocalServer.get().store().list("/emotionmall/fav/emotions").get(0).get("code"));
        show.findViewById(R.id.btn_forward).performClick();
        // After forwarding, the test waits for the latest dialog to close; the latest toast is
        // still the collect one.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectedEmotionsDelete() throws Exception {
        String id = addPackage("猫", "FREE", 0, "1", "01", "02");
        // Two favourites for uid 10001, the user the other tests install for, fill the collection
        // page with two rows.
        for (String emot : new String[]{"01", "02"}) {
            Map<String, Object> fav = new HashMap<>();
            fav.put("user_id", "10001");
            fav.put("code", "[" + id + ":" + emot + "]");
            LocalServer.get().store().add("/emotionmall/fav/emotions", fav, "id");
        }
        AppFactory.instance().goPage(host, CMP + "emotionmall_collection_page");
        EmotionCollectionActivity page = open(host, EmotionCollectionActivity.class);
        List<View> rows = rows(page, 2);
        View delete = page.findViewById(R.id.btn_delete);
        // Delete stays disabled until a row is selected; deleting the first leaves one row, and
        // the store keeps only the 02 code.
        assertFalse(delete.isEnabled());
        rows.get(0).performClick();
        assertTrue(delete.isEnabled());
        delete.performClick();
        rows(page, 1);
        assertEquals("[" + id + ":02]", LocalServer.get().store().list("/emotionmall/fav/emotions").get(0).get("code"));
        assertEquals(1, LocalServer.get().store().list("/emotionmall/fav/emotions").size());
    }
}
