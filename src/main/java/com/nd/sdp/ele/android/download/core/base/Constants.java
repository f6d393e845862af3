/*
 * Holds the messages used for download errors and the action of the download event broadcast.
 * BROADCAST_ACTION stays null until initConstants is called, which builds it from the package
 * name; for package a.b the action is "a.b.ele.download.EVENT".
 */
package com.nd.sdp.ele.android.download.core.base;

import android.content.Context;

/**
 * 常量
 */
public class Constants {

    public static final String EXCEPTION_REPOSITORY_ERROR = "repository error";
    public static final String EXCEPTION_NO_RESOURCE = "no resource to download";
    /**
     * Ends with a space so that a status code can be appended directly, as in "http error 404".
     */
    public static final String EXCEPTION_HTTP_ERROR = "http error ";
    public static final String EXCEPTION_MD5_ERROR = "md5 mismatch";

    // Action of the download event broadcasts, unique per application.
    public static String BROADCAST_ACTION;

    public static void initConstants(Context context) {
        BROADCAST_ACTION = context.getPackageName() + ".ele.download.EVENT";
    }
}
