/*
 * Creates the rootName folder under the app's external files directory. When external storage is
 * unavailable it uses the internal files directory instead. A folder that already exists is left
 * as it is.
 */
package com.nd.hy.android.share.util.sdcard;

import android.content.Context;

import java.io.File;

/**
 * 分享所用的本地目录：应用外部存储下的 rootName 目录
 */
public class SdCardUtil {

    public static void init(Context context, String rootName) {
        File base = context.getExternalFilesDir(null);
        new File(base != null ? base : context.getFilesDir(), rootName).mkdirs();
    }
}
