/*
 * Opens a web address through AppFactory's page routing, with no check on the address.
 */
package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 打开网页（应用的网页容器）
 */
public final class WebViewManager {
    public static void openUrl(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }
}
