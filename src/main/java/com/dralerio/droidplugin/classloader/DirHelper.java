/*
 * Builds the path of the plugin data folder inside the app's private files directory.
 */
package com.dralerio.droidplugin.classloader;

import android.content.Context;

import java.io.File;

/**
 * 插件的目录
 */
public final class DirHelper {

    private DirHelper() {
    }

    /** 插件数据目录(应用私有目录下), 以分隔符结尾 */
    public static String getDataDirPath(Context context) {
        // This only builds the string. It does not create the folder.
        return context.getFilesDir().getAbsolutePath() + File.separator + "plugin" + File.separator + "data" + File.separator;
    }
}
