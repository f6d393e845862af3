/*
 * Turns the menu registration event into a MenuBean registered with JsBridgeManager, where
 * WebViewActivity later looks it up by id when it builds its menu. Other events are logged and
 * ignored.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.MenuBean;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 网页容器接收的事件
 */
public final class WebViewActivityHelper {

    private static final String TAG = "WebViewActivityHelper";

    /** 注册网页容器菜单的事件 */
    public static final String EVENT_REGISTER_MENU = "event_register_appfactory_menu";

    private WebViewActivityHelper() {
    }

    /**
     * 处理事件: event_register_appfactory_menu 把参数(key_menu_id, key_menu_name(_id), key_menu_icon(_res_name),
     * key_menu_click_event_name)登记为菜单, "maf."开头的是容器自带的菜单
     */
    public static void monitorEvent(Context context, String eventName, MapScriptable param) {
        // The menu id is required; without it nothing is registered.
        if (!EVENT_REGISTER_MENU.equals(eventName) || param == null || param.get("key_menu_id") == null) {
            Logger.w(TAG, "monitorEvent: unknown event or no menu id " + eventName);
            return;
        }
        MenuBean menu = new MenuBean();
        String menuId = String.valueOf(param.get("key_menu_id"));
        menu.setMenuId(menuId);
        menu.setMenuName(string(param.get("key_menu_name")));
        menu.setMenuNameResourceId(string(param.get("key_menu_name_id")));
        // A value that isn't a Drawable is ignored; the icon can also be given by resource name.
        if (param.get("key_menu_icon") instanceof Drawable) {
            menu.setMenuIcon((Drawable) param.get("key_menu_icon"));
        }
        menu.setMenuIconResName(string(param.get("key_menu_icon_res_name")));
        menu.setOnClickEventName(string(param.get("key_menu_click_event_name")));
        // Ids starting with "maf." are typed DEFAULT and others EXTEND; for example, maf.refresh
        // is DEFAULT.
        menu.setType(menuId.startsWith("maf.") ? WebViewConst.MenuType.DEFAULT : WebViewConst.MenuType.EXTEND);
        JsBridgeManager.getInstance().regiesterMenu(menu);
    }

    private static String string(Object value) {
        // Keeps null as null instead of the text "null" that String.valueOf would give.
        return value == null ? null : String.valueOf(value);
    }
}
