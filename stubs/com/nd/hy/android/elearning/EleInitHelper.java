// Stand-in for the e-learning main module's init helper (com.nd.hy.android.elearning), not in the tree.
package com.nd.hy.android.elearning;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * The main module's own channels are not in this app: the hub's calls to them do nothing, a page no
 * channel took is logged and dropped, and there is no badge.
 */
public final class EleInitHelper {

    private static final String TAG = "EleInitHelper";
    private static boolean sTest100;

    private EleInitHelper() {
    }

    public static void onInitChannel(Context context, ComponentBase component) {
    }

    public static void afterInitChannel(Context context, ComponentBase component) {
    }

    public static void onDestroyChannel() {
    }

    public static void setToTest100Env(boolean isTest100) {
        sTest100 = isTest100;
    }

    public static void goPageProcess(Context context, PageUri pageUri) {
        Log.w(TAG, "no channel for page " + pageUri.getPageUrl());
    }

    public static void dispatchChannelEvent(Context context, String methodName, MapScriptable param) {
    }

    public static BadgetStatus queryBadgetChange(String pageName) {
        return null;
    }

    public static void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
    }

    public static void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
    }
}
