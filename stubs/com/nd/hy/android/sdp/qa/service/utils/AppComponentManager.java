package com.nd.hy.android.sdp.qa.service.utils;

/**
 * Stands in for the QA SDK's AppComponentManager (the SDK's data layer and pages are not in the tree):
 * init has nothing of theirs to set up.
 */
public class AppComponentManager {

    public static void init() {
    }
}
