package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * IM公用方法
 */
public final class CommonUtils {
    /** 查看表情商城中的表情包 */
    public static void gotoViewSmileyAlbum(Context context, String albumId) {
        AppFactory.instance().goPage(context, "cmp://com.nd.social.emotionmall/emotionmall_package_page?code=" + albumId);
    }
}
