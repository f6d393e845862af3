/*
 * Supplies the launching Activity and the request code used when a page is opened for a result.
 */
package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * goPageForResult的回调方: 发起页面与请求码
 */
public interface ICallBackListener {

    Activity getActivityContext();

    int getRequestCode();
}
