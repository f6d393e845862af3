/*
 * String helpers: isEmpty treats null, empty and whitespace-only text alike, and
 * getAppContextString formats a string resource through the app context.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 字符串工具
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static String getAppContextString(int resId, Object... formatArgs) {
        return AppContextUtil.getString(resId, formatArgs);
    }
}
