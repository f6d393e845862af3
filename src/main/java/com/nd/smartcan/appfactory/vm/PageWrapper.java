/*
 * Holds one page to launch: an Activity class name fixed at construction, a mutable map of string
 * parameters, and an Intent that may be set separately or left null.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Intent;

import java.util.HashMap;

/**
 * 组件页面: 要启动的Activity类名、参数(作为extras)和可选的Intent
 */
public class PageWrapper {

    private String mClassName;
    private HashMap<String, String> mParam = new HashMap<String, String>();
    private Intent mIntent;

    public PageWrapper(String className) {
        mClassName = className;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setParam(String key, String value) {
        mParam.put(key, value);
    }

    /**
     * Returns the live map rather than a copy, so changes by the caller show up in later reads.
     */
    public HashMap<String, String> getParam() {
        return mParam;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public Intent getIntent() {
        return mIntent;
    }
}
