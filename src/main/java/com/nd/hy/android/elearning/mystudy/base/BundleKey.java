/*
 * String keys used to put and read project, user and search values in bundles.
 */
package com.nd.hy.android.elearning.mystudy.base;

public class BundleKey {
    private BundleKey() {
    }

    public static final String PROJECT_ID = "project_id";
    public static final String USER_ID = "user_id";
    public static final String SEARCH_TYPE = "search_type";
    public static final String SEARCH_NAME = "search_name";
}
