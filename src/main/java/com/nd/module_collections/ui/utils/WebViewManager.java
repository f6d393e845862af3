/*
 * Registers a Collect item in the web container's menu by firing EVENT_REGISTER_APPFACTORY_MENU
 * with the menu id, its display name and the event to fire on click. ReceiveEventFactory registers
 * the same EVENT_NAME_COLLECT, so a click comes back into this module to store the page.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;

import com.nd.module_collections.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 向 web 容器注册"收藏"菜单。点击时 web 容器触发 EVENT_NAME_COLLECT（参数 url、title），
 * 由 ReceiveEventFactory 把该页面存为链接收藏。
 */
public class WebViewManager {

    public static final String EVENT_REGISTER_APPFACTORY_MENU = "event_register_appfactory_menu";
    public static final String KEY_MENU_ID = "key_menu_id", KEY_MENU_NAME = "key_menu_name", KEY_EVENT_NAME = "key_menu_click_event_name";
    public static final String MENU_ID_COLLECT = "collection_web_view_menu_collect";
    public static final String EVENT_NAME_COLLECT = "COLLECTION_WEB_VIEW_MENU_EVENT_NAME_COLLECT";

    public static void init(Context context) {
        MapScriptable<String, String> collectMap = new MapScriptable<>();
        collectMap.put(KEY_MENU_ID, MENU_ID_COLLECT);
        // The menu label reuses the favorites list title string.
        collectMap.put(KEY_MENU_NAME, context.getString(R.string.collections_title));
        collectMap.put(KEY_EVENT_NAME, EVENT_NAME_COLLECT);
        AppFactory.instance().triggerEvent(context, EVENT_REGISTER_APPFACTORY_MENU, collectMap);
    }
}
