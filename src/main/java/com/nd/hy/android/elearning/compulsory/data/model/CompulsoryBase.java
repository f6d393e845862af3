package com.nd.hy.android.elearning.compulsory.data.model;

/**
 * The older forced-study database (ForceLearning) and its provider's authority.
 */
public class CompulsoryBase {

    public static final String AUTHORITY = "com.nd.hy.android.elearning.compulsory.provider";

    public static final String NAME = "ForceLearning";
    public static final int VERSION = 1;

    public static String getAuthority() {
        return AUTHORITY;
    }
}
