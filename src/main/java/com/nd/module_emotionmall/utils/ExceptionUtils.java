/*
 * Turns a request exception into text for the user by asking the content service helper for a
 * display message and returning the caller's default when the helper gives null.
 */
package com.nd.module_emotionmall.utils;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * SDK请求错误帮助类
 */
public class ExceptionUtils {
    public static String getExceptionMessage(Throwable e, String defStr) {
        String ret = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), e);
        if (ret != null) {
            return ret;
        }
        return defStr;
    }

    /**
     * The resource string is looked up before delegating, so it is loaded even when the helper
     * finds its own message.
     */
    public static String getExceptionMessage(Throwable e, int resId) {
        return getExceptionMessage(e, AppFactory.instance().getApplicationContext().getString(resId));
    }
}
