/*
 * Finds or creates the LifecycleManager for a host. On the main thread, an activity or fragment
 * gets a manager kept in a headless fragment added under FRAGMENT_TAG, so repeat calls for one
 * host return the same manager, fed by that host's callbacks. Any other context, and any call made
 * off the main thread, gets one shared application manager. The pending map and the main-looper
 * handler bridge the gap between committing that fragment and being able to find it by tag.
 */
package com.nd.sdp.android.lifecycle.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.android.lifecycle.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * @description:为 Context / Activity / Fragment 取得 LifecycleManager。
 * Activity 与 Fragment 通过一个无界面的子 Fragment 获得宿主的生命周期；
 * Application 或后台线程得到全局的管理器（始终处于 started）。
 */
public class LifecycleManagerRetriever {

    static final String FRAGMENT_TAG = "com.nd.sdp.android.lifecycle.manager";

    private static final LifecycleManagerRetriever INSTANCE = new LifecycleManagerRetriever();

    /**
     * Volatile so that the double-checked lock publishes a fully built manager to other threads.
     */
    private volatile LifecycleManager applicationManager;

    // 已提交但尚未添加完成的 Fragment（以两种 FragmentManager 为键），避免同一宿主重复添加
    private final Map<Object, Object> pendingFragments = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static LifecycleManagerRetriever get() {
        return INSTANCE;
    }

    /**
     * The order of checks matters: FragmentActivity comes before Activity because it is a
     * subclass, and ContextWrapper comes last because an Activity is also one. Wrappers are
     * unwrapped recursively; a base context that is none of these, such as a Service's base
     * context, falls through to the application manager.
     */
    public LifecycleManager get(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        } else if (Util.isOnMainThread() && !(context instanceof Application)) {
            if (context instanceof FragmentActivity) {
                return get((FragmentActivity) context);
            } else if (context instanceof Activity) {
                return get((Activity) context);
            } else if (context instanceof ContextWrapper) {
                return get(((ContextWrapper) context).getBaseContext());
            }
        }
        return getApplicationManager(context);
    }

    public LifecycleManager get(FragmentActivity activity) {
        if (Util.isOnBackgroundThread()) {
            // Off the main thread no headless fragment is used; the application context sends the
            // call to the shared manager.
            return get(activity.getApplicationContext());
        }
        return supportFragmentGet(activity, activity.getSupportFragmentManager());
    }

    public LifecycleManager get(Fragment fragment) {
        // A detached fragment has no activity to supply a context, so this fails fast.
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
        }
        if (Util.isOnBackgroundThread()) {
            return get(fragment.getActivity().getApplicationContext());
        }
        // The child FragmentManager ties the manager to this fragment's lifecycle rather than to
        // its activity's.
        return supportFragmentGet(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    public LifecycleManager get(Activity activity) {
        if (Util.isOnBackgroundThread()) {
            return get(activity.getApplicationContext());
        }
        return fragmentGet(activity, activity.getFragmentManager());
    }

    /**
     * The platform Fragment gained getChildFragmentManager in API 17.
     */
    @TargetApi(17)
    public LifecycleManager get(android.app.Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
        }
        if (Util.isOnBackgroundThread()) {
            return get(fragment.getActivity().getApplicationContext());
        }
        return fragmentGet(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    private LifecycleManager getApplicationManager(Context context) {
        // Double-checked locking: the outer read skips the lock once the manager is set, and the
        // inner check stops two threads that both saw null from each creating a manager.
        if (applicationManager == null) {
            synchronized (this) {
                if (applicationManager == null) {
                    applicationManager = new LifecycleManager(context.getApplicationContext(),
                            new StartedLifecycle(), new EmptyTreeNode());
                }
            }
        }
        return applicationManager;
    }

    private LifecycleManager fragmentGet(Context context, android.app.FragmentManager fm) {
        LifecycleManagerFragment current = (LifecycleManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        // Lookup goes by tag first, then the pending map, then a new fragment. The map catches a
        // second call in the same main-thread turn, before the commit has run and the tag can be
        // found, which would otherwise add two fragments.
        if (current == null && (current = (LifecycleManagerFragment) pendingFragments.get(fm)) == null) {
            current = new LifecycleManagerFragment();
            // commitAllowingStateLoss avoids throwing when this runs after the host's
            // onSaveInstanceState.
            fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
            keepPending(fm, current);
        }
        // A fragment the system restores after recreation is found by tag with a null manager, so
        // a new manager is made and bound to that fragment's dispatcher.
        if (current.manager == null) {
            current.manager = new LifecycleManager(context, current.lifecycle, new EmptyTreeNode());
        }
        return current.manager;
    }

    private LifecycleManager supportFragmentGet(Context context, FragmentManager fm) {
        SupportLifecycleManagerFragment current = (SupportLifecycleManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null && (current = (SupportLifecycleManagerFragment) pendingFragments.get(fm)) == null) {
            current = new SupportLifecycleManagerFragment();
            fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
            keepPending(fm, current);
        }
        if (current.manager == null) {
            current.manager = new LifecycleManager(context, current.lifecycle, new EmptyTreeNode());
        }
        return current.manager;
    }

    /**
     * 提交的事务在主线程下一轮执行，此后 findFragmentByTag 即可找到
     */
    private void keepPending(final Object fm, Object fragment) {
        // Not synchronized: callers reach this only when Util.isOnBackgroundThread() is false, and
        // the removal is posted to the main looper.
        pendingFragments.put(fm, fragment);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removing the entry stops the map from holding the fragment and the
                // FragmentManager after the add has gone through.
                pendingFragments.remove(fm);
            }
        });
    }

    /**
     * 无界面 Fragment，把宿主的生命周期分发给 LifecycleManager
     */
    public static class LifecycleManagerFragment extends android.app.Fragment {
        /**
         * Created along with the fragment, so a manager built before the fragment is added is
         * already wired to the dispatcher that will feed it.
         */
        final LifecycleDispatcher lifecycle = new LifecycleDispatcher();
        /**
         * Assigned by the retriever; null in a freshly restored fragment until the next lookup.
         */
        LifecycleManager manager;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            lifecycle.dispatchCreate(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            lifecycle.dispatchStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            lifecycle.dispatchResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            lifecycle.dispatchPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            lifecycle.dispatchStop();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            lifecycle.dispatchDestroy();
        }
    }

    /**
     * Support-library twin of LifecycleManagerFragment, used by supportFragmentGet; the two must
     * dispatch alike.
     */
    public static class SupportLifecycleManagerFragment extends Fragment {
        final LifecycleDispatcher lifecycle = new LifecycleDispatcher();
        LifecycleManager manager;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            lifecycle.dispatchCreate(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            lifecycle.dispatchStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            lifecycle.dispatchResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            lifecycle.dispatchPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            lifecycle.dispatchStop();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            lifecycle.dispatchDestroy();
        }
    }
}
