/*
 * Adds a resource name for the icon alongside the Drawable from the parent contract.
 */
package com.nd.smartcan.appfactory.businessInterface;

/**
 * 图标以资源名给出(可随皮肤变化)的菜单项
 */
public interface IWebViewMenuItemWithIcon extends IWebViewMenuItem {

    String getMenuIconResName();
}
