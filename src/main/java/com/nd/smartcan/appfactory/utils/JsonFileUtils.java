/*
 * Reads a whole asset file as UTF-8 text, returning null and logging a warning when it can't be
 * opened or read.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.util.Log;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets中的json配置文件
 */
public final class JsonFileUtils {

    private static final String TAG = "JsonFileUtils";

    private JsonFileUtils() {
    }

    /** assets中fileName文件的内容; 文件不存在或读取失败时返回null */
    public static String getJosnFromFile(Context context, String fileName) {
        // try-with-resources closes the stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            return IOUtils.toString(in, "UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "can not read " + fileName + ": " + e.getMessage());
            return null;
        }
    }
}
