/*
 * Entry points for checking, validating, updating and downloading light apps. Each takes a context
 * and, except for the init check, a url.
 */
package com.nd.smartcan.appfactory.script.security;

import android.content.Context;

/**
 * 轻应用(H5包)的管理接口: 初始化检查, 安全校验, 更新和下载, 由 LightAppService 在后台完成
 */
public interface ILightAppClient {

    void checkAppWhenInit(Context context);

    void checkLightAppSecurity(Context context, String url);

    void checkLightAppUpdate(Context context, String url);

    void downloadLightApp(Context context, String url);
}
