package com.nd.android.weiboui.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Helpers of the weibo square.
 */
public final class SquareUtil {
    private SquareUtil() {
    }

    /** Whether the app holds the component. */
    public static boolean isCmpRegister(String componentId) {
        return AppFactory.instance().getComponent(componentId) != null;
    }
}
