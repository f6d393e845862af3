package com.nd.qrcode.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class QRWebViewManager {

    public static final String EVENT_REGISTER_APPFACTORY_MENU = "event_register_appfactory_menu";
    /**
     * menu 需要的字段
     */
    public static final String KEY_MENU_ID = "key_menu_id", KEY_MENU_NAME = "key_menu_name", KEY_EVENT_NAME = "key_menu_click_event_name";

    //IM web view用到的参数
    public static final String IM_WEB_URL_DOWNLOAD_EVENT_NAME = "im_web_url_download_event_name";
    //MENU id
    public static final String MENU_ID_SHARE = "chat_web_view_menu_share", MENU_ID_COPY = "chat_web_view_menu_copy", MENU_ID_OPEN_WITH = "chat_web_view_menu_open_with";
    public static final String MENU_ID_RELOAD = "chat_web_view_menu_reload";

    public static final String EVENT_NAME_SHARE = "IM_WEB_VIEW_MENU_EVENT_NAME_SHARE", EVENT_NAME_COPY = "IM_WEB_VIEW_MENU_EVENT_NAME_COPY", EVENT_NAME_OPEN_WITH = "IM_WEB_VIEW_MENU_EVENT_NAME_OPEN_WITH";
    public static final String APPFACTORY_WEBCOM_RELOAD_EVENT_NAME = "appfactory_webcom_reload_event_name";

    /**
     * URL 前缀
     */
    public static final String PREFIX_HTTP = "http://", PREFIX_HTTPS = "https://";
    /**
     * Query parameter names; each already ends with "=", so a builder appends its value straight
     * after it, e.g. PARAM_MENU_IDS followed by "a,b".
     */
    public static final String PARAM_LEFT_BUTTON = "_maf_left_button=", PARAM_MENU_IDS = "_maf_menu_ids=", PARAM_DOWNLOAD_EVENT_NAME = "_maf_down_start_event_name=", PARAM_WEBVIEW_TITLE = "_maf_webview_title=";

    private static final String TAG = QRWebViewManager.class.getSimpleName();

    /**
     * 打开URL
     */
    public static void openUrl(Context context, String url, String... menuIds) {
        // A null context or a null or empty url returns without navigating.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith(PREFIX_HTTP) && !url.startsWith(PREFIX_HTTPS)) {
            url = PREFIX_HTTP + url;
        }
        url = combineParams(url, menuIds);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 打开URL
     */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith(PREFIX_HTTP) && !url.startsWith(PREFIX_HTTPS)) {
            url = PREFIX_HTTP + url;
        }
        Log.i(TAG, "WebView goPage url : " + url);
        // A call openUrl(context, url) binds to this overload rather than the varargs one, so the
        // URL reaches goPage without any menu or download parameters and is only logged.
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 拼合所有参数，包含菜单按钮配置和下载事件参数
     *
     * @param url     原始URL
     * @param menuIds 菜单按钮参数
     */
    public static String combineParams(String url, String... menuIds) {
        // Empty input yields "" rather than a string that holds only parameters.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Whichever parameter is appended first starts the query if none exists, and the next
        // builder sees that "?" and joins with "&".
        url = url + generateMenuStr(url, menuIds);
        //固定参数需要加，表示下载文件的监听
        url = url + generateParams(url);
        return url;
    }

    /**
     * 创建菜单按钮参数字符串
     */
    public static String generateMenuStr(String url, String... menuIds) {
        // A null or empty id list adds nothing, so the URL is left unchanged by this step.
        if (TextUtils.isEmpty(url) || menuIds == null || menuIds.length == 0) {
            return "";
        }
        // Any "?" already in the URL counts as an existing query, so the list is joined with "&"
        // instead of starting a new one.
        boolean hasParams = url.contains("?");
        StringBuilder sb = new StringBuilder("" + (hasParams ? "&" : "?") + PARAM_MENU_IDS);
        // Each id is followed by a comma and written as given, so a null element appears as
        // "null".
        for (String id : menuIds) {
            sb.insert(sb.length(), id + ",");
        }
        // Removes the trailing comma, which is always the last character because at least one id
        // was appended: ids "a","b" give "?_maf_menu_ids=a,b," and then "?_maf_menu_ids=a,b".
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    private static String generateParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        boolean hasParams = url.contains("?");
        StringBuilder sb = new StringBuilder("" + (hasParams ? "&" : "?") + PARAM_DOWNLOAD_EVENT_NAME);
        sb.append(IM_WEB_URL_DOWNLOAD_EVENT_NAME);
        return sb.toString();
    }

    /**
     * 刷新、分享、复制、外部打开按钮
     */
    private static void registMenu(Context context) {
        //注册刷新按钮所有属性
        MapScriptable<String, String> reloadMap = new MapScriptable<>();
        reloadMap.put(KEY_MENU_ID, MENU_ID_RELOAD);
        reloadMap.put(KEY_MENU_NAME, "refresh");
        reloadMap.put(KEY_EVENT_NAME, APPFACTORY_WEBCOM_RELOAD_EVENT_NAME);

        //注册分享按钮所有属性
        MapScriptable<String, String> shareMap = new MapScriptable<>();
        shareMap.put(KEY_MENU_ID, MENU_ID_SHARE);
        shareMap.put(KEY_MENU_NAME, "share");
        shareMap.put(KEY_EVENT_NAME, EVENT_NAME_SHARE);

        //注册复制按钮所有属性
        MapScriptable<String, String> copyMap = new MapScriptable<>();
        copyMap.put(KEY_MENU_ID, MENU_ID_COPY);
        copyMap.put(KEY_MENU_NAME, "copy");
        copyMap.put(KEY_EVENT_NAME, EVENT_NAME_COPY);
        //注册外部打开按钮所有参数
        MapScriptable<String, String> openWithMap = new MapScriptable<>();
        openWithMap.put(KEY_MENU_ID, MENU_ID_OPEN_WITH);
        openWithMap.put(KEY_MENU_NAME, "open in browser");
        openWithMap.put(KEY_EVENT_NAME, EVENT_NAME_OPEN_WITH);

        AppFactory.instance().triggerEvent(context, EVENT_REGISTER_APPFACTORY_MENU, reloadMap);
        AppFactory.instance().triggerEvent(context, EVENT_REGISTER_APPFACTORY_MENU, shareMap);
        AppFactory.instance().triggerEvent(context, EVENT_REGISTER_APPFACTORY_MENU, copyMap);
        AppFactory.instance().triggerEvent(context, EVENT_REGISTER_APPFACTORY_MENU, openWithMap);
    }

    private static void registMenuEvent(Context context) {
        AppFactory.instance().registerEvent(context, QRWebViewManager.EVENT_NAME_SHARE, "", "dealMenuShare", true);
        AppFactory.instance().registerEvent(context, QRWebViewManager.EVENT_NAME_COPY, "", "dealMenuCopy", true);
        AppFactory.instance().registerEvent(context, QRWebViewManager.EVENT_NAME_OPEN_WITH, "", "dealMenuOpenWith", true);
    }
}
