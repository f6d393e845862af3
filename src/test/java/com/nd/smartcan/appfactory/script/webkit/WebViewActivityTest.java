package com.nd.smartcan.appfactory.script.webkit;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.qrcode.webview.QRWebViewManager;
import com.nd.smartcan.appfactory.demo.StartExample;
import com.nd.smartcan.appfactory.host.Jobs;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

import localserver.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages: a link opened through AppFactory reaches the web container, with its menus; web URL rules. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppFactory.instance().init(app, new Json2Std("{\"components\":{\"zh-CN\":[{\"id\":\"com.x.site\","
                + "\"class\":\"com.nd.smartcan.appfactory.SampleComponent\",\"service\":{\"host\":\"http://h.example/site/\"}}]}}").getResultMap());
    }

    @Test
    public void openLinkInWebContainer() {
        // Registering the share menu before opening the link makes its id known. It then shows as
        // the fourth item after the three built-in ones.
        MapScriptable<String, Object> share = new MapScriptable<String, Object>();
        share.put("key_menu_id", QRWebViewManager.MENU_ID_SHARE);
        share.put("key_menu_name", "share");
        share.put("key_menu_click_event_name", QRWebViewManager.EVENT_NAME_SHARE);
        WebViewActivityHelper.monitorEvent(app, WebViewActivityHelper.EVENT_REGISTER_MENU, share);

        QRWebViewManager.openUrl(app, "example.com/a?x=1", QRWebViewManager.MENU_ID_SHARE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://example.com/a?x=1&_maf_menu_ids=chat_web_view_menu_share"
                + "&_maf_down_start_event_name=im_web_url_download_event_name", intent.getStringExtra("wantLoadURL"));
        assertEquals("im_web_url_download_event_name", intent.getStringExtra("_maf_down_start_event_name"));

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The web view loads the address without the _maf_ parameters the intent carried.
        assertEquals("http://example.com/a?x=1", shadowOf(findWebView(activity)).getLastLoadedUrl());

        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Three built-in items (copy link, open in browser, refresh) come first, then the
        // registered share item.
        assertEquals(4, menu.size());
        assertEquals(Arrays.asList("复制链接", "在浏览器中打开", "刷新", "share"), Arrays.asList(menu.getItem(0).getTitle().toString(),
                menu.getItem(1).getTitle().toString(), menu.getItem(2).getTitle().toString(), menu.getItem(3).getTitle().toString()));
        activity.onOptionsItemSelected(menu.getItem(0));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.com/a?x=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The browser intent's data is the clean URL, without any _maf_ parameters.
        activity.onOptionsItemSelected(menu.getItem(1));
        assertEquals("http://example.com/a?x=1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void openWithBrowserWithoutAnAddressStaysOpen() {
        // Built without an intent, the activity has no address, so choosing open-in-browser has
        // nothing to start.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appWebLayerGivesPagesBarMenusAndBridge() throws Exception {
        // The finally block stops the server even when an assertion fails.
        LocalServer.start(folder.getRoot());
        try {
            AppFactory.instance().init(app); // the app's config: its components register their web menus
            // _maf_webview_title sets the action bar title. _maf_menu_ids is a JSON array of menu
            // ids to show, here only the collect item.
            AppFactory.instance().goPage(app, "http://bundle/page.html?_maf_webview_title=News"
                    + "&_maf_menu_ids=[\"collection_web_view_menu_collect\"]");
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals("News", activity.getActionBar().getTitle().toString());
            Menu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            // The collect item follows the three built-in items, at index 3.
            assertEquals("收藏", menu.getItem(3).getTitle().toString());
            activity.onOptionsItemSelected(menu.getItem(3));
            StartExample.idle();
            assertEquals("file:///android_asset/page.html", CollectionsHttpCom.getInstance()
                    .getFavoriteList(null, null, 0, 20).getList().get(0).getSourceId());

            // the page's scripts: the REST module and goPage
            final ShadowWebView web = shadowOf(findWebView(activity));
            // The bridge object is found by its registered name and called by reflection. The
            // arguments are a method name, JSON parameters, and the success and error callback
            // names.
            Object restDao = web.getJavascriptInterface("sdp.restDao");
            restDao.getClass().getMethod("invoke", String.class, String.class, String.class, String.class).invoke(restDao,
                    "post", "{\"uri\":\"" + LocalServer.configuredBaseUrl() + "/notes\",\"data\":\"{\\\"text\\\":\\\"milk\\\"}\"}", "ok", "err");
            // The REST call answers off the main thread. The wait ends once the page has been
            // handed a script to evaluate.
            Jobs.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return web.getLastEvaluatedJavascript() != null;
                }
            });
            // The success callback "ok" receives the response JSON, whose code is 200.
            assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("ok(\"{\\\"code\\\":200"));
            Object appFactory = web.getJavascriptInterface("sdp.appFactory");
            appFactory.getClass().getMethod("invoke", String.class, String.class, String.class, String.class).invoke(appFactory,
                    "goPage", "{\"page\":\"cmp://com.nd.social.collection/collection_main_page\"}", null, null);
            StartExample.idle();
            assertEquals(CollectionsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            LocalServer.stop();
        }
    }

    @Test
    public void onlineAndPrivateAddressesLoad() throws Exception {
        AppFactory.instance().goPage(app, "online://com.x.site/p/index.html");
        WebViewActivity online = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("http://h.example/site/p/index.html", shadowOf(findWebView(online)).getLastLoadedUrl());

        // file:////<files dir>/b.html: an empty host and the path's own root, the same file
        new FileOutputStream(new File(app.getFilesDir(), "b.html")).close();
        String url = WebViewUtils.getWebUrl(app, "http://private/b.html");
        // The URL's path must name the file just created.
        assertTrue(new File(android.net.Uri.parse(url).getPath()).isFile());
    }

    private static WebView findWebView(WebViewActivity activity) {
        // The WebView is taken to be the first child of the content view.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    @Test
    public void webUrlRules() {
        String root = AppFactory.instance().getAppRootSdCardDir(app);
        // bundle maps to the APK's assets, and private maps to the app's files folder.
        assertEquals("file:///android_asset/a.html", WebViewUtils.getWebUrl(app, "http://bundle/a.html"));
        assertEquals("file:///" + app.getFilesDir().getPath() + "/b.html", WebViewUtils.getWebUrl(app, "http://private/b.html"));
        assertEquals("http://h.example/site/p/index.html", WebViewUtils.getWebUrl(app, "online://com.x.site/p/index.html"));
        // A component that was never registered has no host, so the result is null.
        assertNull(WebViewUtils.getWebUrl(app, "online://com.x.none/p"));
        // local: the downloaded copy when there is one, else nothing known (no asset, no announce row)
        assertNull(WebViewUtils.getWebUrl(app, "local://com.x.page/index.html?a=1"));
        // mkdirs makes a path named index.html exist, as a folder, which is enough for the local
        // rule to find a copy.
        new File(root, "apps/com.x.page/index.html").mkdirs();
        // The query string survives the rewrite.
        assertEquals("file://" + root + "/apps/com.x.page/index.html?a=1", WebViewUtils.getWebUrl(app, "local://com.x.page/index.html?a=1"));
        // dealWithMoreInfo drops every _maf_ parameter, and drops the "?" too when nothing else is
        // left.
        assertEquals("http://h/p?a=1", WebViewUtils.dealWithMoreInfo("http://h/p?a=1&_maf_menu_ids=x&_maf_left_button=y"));
        assertEquals("http://h/p", WebViewUtils.dealWithMoreInfo("http://h/p?_maf_menu_ids=x"));
    }
}
