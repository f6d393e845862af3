/*
 * Tracks live activities in creation order through application lifecycle callbacks: each created
 * activity is pushed once and removed when destroyed. init must run before anything reads the
 * stack, or activities created earlier are missed.
 */
package com.nd.module_im.common.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Stack;

/**
 * 记录当前存活的 Activity（按创建顺序），由 IM 组件初始化时注册
 */
public enum ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    private final Stack<Activity> mActivityStack = new Stack<>();

    public void init(Context context) {
        // Registers only when the application context is an Application; otherwise tracking never
        // starts.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
        }
    }

    public Stack<Activity> getActivityStack() {
        // Returns the live stack, so callers see later pushes and removals.
        return mActivityStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Guards against pushing the same activity twice.
        if (!mActivityStack.contains(activity)) {
            mActivityStack.push(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes it wherever it sits, not only at the top.
        mActivityStack.remove(activity);
    }
}
