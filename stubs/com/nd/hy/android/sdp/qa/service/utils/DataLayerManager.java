package com.nd.hy.android.sdp.qa.service.utils;

/**
 * Stands in for the QA SDK's DataLayerManager (the SDK's data layer and pages are not in the tree):
 * init has nothing of theirs to set up.
 */
public class DataLayerManager {

    public static void init() {
    }
}
