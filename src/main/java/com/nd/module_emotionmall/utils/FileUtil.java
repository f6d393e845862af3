/*
 * Takes the extension from the last path segment only, so "a.b/c.tar.gz" gives "gz" while "a.b/c"
 * gives "" rather than "b/c".
 */
package com.nd.module_emotionmall.utils;

import android.text.TextUtils;

public final class FileUtil {
    private FileUtil() {
    }

    /** 文件扩展名（不含点），没有时为 "" */
    public static String getFileExtensionName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
