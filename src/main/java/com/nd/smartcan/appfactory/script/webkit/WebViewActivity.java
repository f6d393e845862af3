/*
 * Hosts one WebView per activity. onCreate injects every registered script module plus the
 * navigation module, builds the menu list, registers for tamper notices, loads the page and starts
 * a security check for pages under the download directory. loadPage resolves the address again
 * from the original URL each time it runs, which is how a tamper notice reloads the page. A menu
 * item's id is its index in mMenus. Result callbacks sit in one field that the latest
 * goPageForResult overwrites. The receiver and the WebView are released in onDestroy.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.MenuBean;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页容器: 打开 http/https/local/online 页面(AppFactory.goPage), 地址由 WebViewUtils.getWebUrl 解析;
 * 标题栏显示 webview_title 和菜单: 默认菜单加上 menu_ids 中登记过的扩展菜单; 页面脚本可调用 JsBridgeManager
 * 中登记的模块和页面跳转(JsModuleBridge); 已下载的轻应用页面打开时做安全校验, 被篡改时重新解析地址
 */
public class WebViewActivity extends Activity implements IActivityProxy {

    /**
     * Intent extra holding the address to open; it is kept as mOriginalUrl and resolved again on
     * each load.
     */
    public static final String KEY_URL = "wantLoadURL";

    private WebView mWebView;
    private String mOriginalUrl;
    private String mLoadUrl;
    private final List<IWebViewMenuItem> mMenus = new ArrayList<IWebViewMenuItem>();
    private ActivityResultCallback mResultCallback;

    private final BroadcastReceiver mCheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a MANIPULATED status triggers a reload; other statuses on check_action are
            // ignored.
            if ("MANIPULATED".equals(intent.getStringExtra("version_status"))) {
                loadPage();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        WebViewUtils.doDefaultWebSetting(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient());
        // Copied so that adding the navigation module leaves the manager's own list unchanged.
        List<IJsModule> modules = new ArrayList<IJsModule>(JsBridgeManager.getInstance().getJsBridge());
        modules.add(new AppFactoryJsInterface());
        for (IJsModule module : modules) {
            for (String name : module.getEntryName().split(",")) {
                // One bridge per entry name, so a module whose entry name is "a, b" is reachable
                // from the page as both window.a and window.b.
                mWebView.addJavascriptInterface(new JsModuleBridge(module, mWebView, this), name.trim());
            }
        }
        setContentView(mWebView);
        if (getIntent().hasExtra("webview_title")) {
            setTitle(getIntent().getStringExtra("webview_title"));
        }

        WebViewUtils.registerDefaultMenu(this);
        // Built-in menus come first, then menu_ids in order; an id with no registered item is
        // skipped.
        List<String> menuIds = new ArrayList<String>();
        menuIds.add("maf.copyUrl");
        menuIds.add("maf.openWithBrowser");
        menuIds.add("maf.refresh");
        if (getIntent().getStringArrayListExtra("menu_ids") != null) {
            menuIds.addAll(getIntent().getStringArrayListExtra("menu_ids"));
        }
        for (String id : menuIds) {
            IWebViewMenuItem item = JsBridgeManager.getInstance().getExtendMenu(id);
            if (item != null) {
                mMenus.add(item);
            }
        }

        // Registered before the security check starts, so its result notice can reach this
        // receiver.
        registerReceiver(mCheckReceiver, new IntentFilter("check_action"), Context.RECEIVER_NOT_EXPORTED);
        mOriginalUrl = getIntent().getStringExtra(KEY_URL);
        loadPage();
        // Only pages served from the light-app download directory (file prefix plus download path)
        // are checked; other addresses skip the check.
        if (mLoadUrl != null && mLoadUrl.startsWith(WebViewUtils.SDCARD_PREFIX + DownloadUtils.getDownloadPath(this))) {
            LightAppClientImpl.getInstance().checkLightAppSecurity(this, mLoadUrl);
        }
    }

    private void loadPage() {
        // Resolves from mOriginalUrl each time, so after tampering the new resolution may point
        // elsewhere. A null result keeps the current page and sets mLoadUrl to null.
        mLoadUrl = WebViewUtils.dealWithMoreInfo(WebViewUtils.getWebUrl(this, mOriginalUrl));
        if (mLoadUrl != null) {
            mWebView.loadUrl(mLoadUrl);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < mMenus.size(); i++) {
            IWebViewMenuItem item = mMenus.get(i);
            String name = item instanceof MenuBean ? ((MenuBean) item).getMenuName() : item.getMenuId();
            // The item id and order are the list index, which onOptionsItemSelected uses to find
            // the item; a MenuBean shows its name, any other item shows its id.
            menu.add(Menu.NONE, i, i, name).setIcon(WebViewUtils.getMenuItemSkin(item));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Ids outside the list belong to other menus and go to the default handling.
        if (menuItem.getItemId() < 0 || menuItem.getItemId() >= mMenus.size()) {
            return super.onOptionsItemSelected(menuItem);
        }
        IWebViewMenuItem item = mMenus.get(menuItem.getItemId());
        // Falls back to the resolved address before the WebView has a current URL.
        String url = mWebView.getUrl() != null ? mWebView.getUrl() : mLoadUrl;
        if ("maf.copyUrl".equals(item.getMenuId())) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
        } else if ("maf.openWithBrowser".equals(item.getMenuId())) {
            if (url != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } else if ("maf.refresh".equals(item.getMenuId())) {
            mWebView.reload();
        } else {
            // Any other item is sent as an app event named by the item, with url, title and the
            // item's extend_msg; the title falls back to the activity title.
            MapScriptable<String, Object> param = new MapScriptable<String, Object>();
            param.put("url", url);
            param.put("title", mWebView.getTitle() != null ? mWebView.getTitle() : String.valueOf(getTitle()));
            param.put("extend_msg", item.getExtendMsg());
            AppFactory.instance().triggerEvent(this, item.getClickEventName(), param);
        }
        return true;
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback callback) {
        mResultCallback = callback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one callback is kept; it receives every result and filters by request code itself.
        if (mResultCallback != null) {
            mResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mCheckReceiver);
        mWebView.destroy();
        super.onDestroy();
    }
}
