package com.nd.android.weiboui.utils.weibo;

import android.text.TextUtils;
import android.util.Patterns;

import com.nd.weibo.GlobalSetting;

/**
 * Checks and text helpers of the weibo module.
 */
public final class WeiboUtil {
    private static final String CMP_PREFIX = "cmp://";

    private WeiboUtil() {
    }

    /** The content service serves the image itself; the URL needs nothing appended. */
    public static String appendExtInfoAfterImageUrl(String url) {
        return url;
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isValidCmpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(CMP_PREFIX) && url.length() > CMP_PREFIX.length();
    }

    /** Without a permission config (not read yet) posting is allowed. */
    public static boolean isHavePostWeiboPermission() {
        return GlobalSetting.sPermissionConfig == null || GlobalSetting.sPermissionConfig.canPostWeibo;
    }
}
