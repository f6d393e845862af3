/*
 * Shared keys for JS parameters, intent extras and result data, plus the mode values and request
 * codes that tell select and cut apart.
 */
package com.nd.android.sdp.common.photopicker.js;

public class Constants {

    public static final String KEY_PREVIEW_ZOOM = "previewZoom";
    public static final String KEY_ZOOM = "zoom";
    public static final String KEY_MULTI = "multi";
    public static final String KEY_MODE = "mode";
    public static final String RESULT = "result";
    public static final int SELECT_REQUEST_CODE = 1;

    public static final String SELECT = "select";

    public static final int CUT_REQUEST_CODE = 2;

    public static final String CUT = "cut";
}
