/*
 * Describes an extra menu entry for the web container: its identity, icon, name resource, extra
 * message, the event names fired on click and on callback, and its menu type.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;

/**
 * 网页容器的扩展菜单项
 */
public interface IWebViewMenuItem {

    String getMenuId();

    Drawable getMenuIcon();

    String getMenuNameResourceId();

    String getExtendMsg();

    /** 点击菜单时触发的事件名 */
    String getClickEventName();

    /** 回调事件名 */
    String getCallbackEventName();

    WebViewConst.MenuType getType();
}
