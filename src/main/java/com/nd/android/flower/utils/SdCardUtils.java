/*
 * Builds cache directory paths ending in a separator, preferring external storage and falling back
 * to the internal cache. getStorePath combines them. It uses the external cache when media is
 * mounted and a directory comes back, otherwise the internal cache, creates a "backpack"
 * subdirectory if needed and returns the absolute path of fileName plus ext inside it.
 */
package com.nd.android.flower.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * @brief : SDCard文件操作
 * 
 */
public class SdCardUtils {

    /**
     * 
     * 是否存在SDCard卡
     * 
     * @return true存在 false不存在
     */
    public static boolean isSdCardExist() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SDCard缓存目录 优先使用外部存储
     * 
     * @param ctx
     * @return 返回优先SDCard可用路径 如果不存在返回空字符串 否则返回完整路径，路径结尾包含文件分隔符
     *         例如：/sdcard/Android/data/[package name]/cache/
     * 
     */
    public static String getSDCardCacheDir(Context ctx) {
        // 自动选择存储路径
        if (Build.VERSION.SDK_INT >= 8) {
            // A null external cache dir yields "", which lets callers fall back to internal
            // storage.
            return ctx.getExternalCacheDir() == null ? "" : makesureFileSepInTheEnd(ctx.getExternalCacheDir().getPath());
        } else {
            if (!isSdCardExist()) {
                return "";
            }
            // This branch builds the path by hand from the storage root and the package name,
            // already ending in "/".
            return String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/",
                    ctx.getPackageName());
        }
    }

    /**
     * 获取内部存储缓存目录
     * 
     * @param ctx
     * @return 例如：/data/data/[package name]/cache/ 路径结尾包含文件分隔符
     */
    public static String getInternalStoreCacheDir(Context ctx) {
        File fCacheDir = ctx.getCacheDir();
        return fCacheDir == null ? "" : makesureFileSepInTheEnd(fCacheDir.getAbsolutePath());
    }

    /**
     * 确保路径包含文件分隔符
     * 
     * @param strDir
     *            路径名称
     * @return 调整后的路径名称 结尾包含文件分隔符
     * 
     */
    private static String makesureFileSepInTheEnd(String strDir) {
        // Empty input is returned unchanged; "/a/cache" becomes "/a/cache/" and "/a/cache/" stays
        // as is.
        return TextUtils.isEmpty(strDir) || strDir.endsWith(File.separator) ? strDir : strDir + File.separator;
    }

    /**
     * 获取存储路径
     * 
     * @param context
     * @param fileName
     * @param ext
     * @return
     */
    public static String getStorePath(Context context, String fileName, String ext) {
        String sdCardPath = "";
        if (isSdCardExist()) {
            sdCardPath = getSDCardCacheDir(context);
        }
        // Covers both an unmounted card and a mounted card whose cache dir came back empty.
        if (TextUtils.isEmpty(sdCardPath)) {
            sdCardPath = getInternalStoreCacheDir(context);
        }
        File dir = new File(sdCardPath, "backpack");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // ext is appended directly, so "a" with ".png" gives "a.png"; the caller supplies the dot.
        File filePath = new File(dir, fileName + ext);
        return filePath.getAbsolutePath();
    }
}
