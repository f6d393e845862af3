/*
 * Holds the folder name for light-app storage and the menu type enum; the private constructor
 * prevents instances.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

/**
 * 网页容器的常量
 */
public final class WebViewConst {

    /** 轻应用在应用存储根目录下的相对目录 */
    public static final String FILE_STORAGE_RELATIVE_PATH = "apps";

    /** 菜单类型: 容器自带的菜单, 组件注册的扩展菜单 */
    public enum MenuType {
        DEFAULT, EXTEND
    }

    private WebViewConst() {
    }
}
