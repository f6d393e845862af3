// Stand-in for the data-layer SDK's SdkManager: gives the application.
package com.nd.smartcan.datalayer.manager;

import android.app.Application;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager sharedManager() {
        return INSTANCE;
    }

    public Application getApp() {
        return (Application) AppContextUtils.getContext();
    }
}
