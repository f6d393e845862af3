package com.nd.module_im.common.utils;

import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;

/**
 * IM字符串工具
 */
public final class IMStringUtils {
    /**
     * 内容服务上文件的完整地址：已是 http(s)、file、smiley 等地址的原样返回，否则按 dentry id 取下载地址
     * @param url  dentry id 或地址
     * @param size 图片尺寸，0 为原图
     */
    public static String getFullImageUrl(String url, int size) {
        if (TextUtils.isEmpty(url) || url.contains("://") || url.startsWith("/")) {
            return url;
        }
        String full = CsManager.getDownCsUrlByRangeDen(url);
        return size > 0 ? full + "&size=" + size : full;
    }

    /** 用户头像的地址（内容服务的 /avatar/用户id） */
    public static boolean isUserDentry(String url) {
        return url != null && url.contains("/avatar/");
    }

    /** 进度百分比 */
    public static int getProgress(long current, long total) {
        return total <= 0 ? 0 : (int) Math.min(100, current * 100 / total);
    }
}
