/*
 * Holds constants shared by the provider models and computes the provider authority at runtime.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class CompulsoryBase {

    public static final String AUTHORITY = "com.nd.hy.android.elearning.compulsory.provider";

    public static final String NAME = "ForceLearningNew";
    public static final int VERSION = 3;
    public static final String BASE_CONTENT_URI = "content://";

    /**
     * Builds the authority from the running app's package name, so AppContextUtil must already
     * hold a context when this is called.
     */
    public static String getAuthority() {
        return AppContextUtil.getContext().getPackageName() + ".compulsorynew_provider";
    }
}
