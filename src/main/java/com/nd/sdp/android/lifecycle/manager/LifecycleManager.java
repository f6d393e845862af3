/*
 * Relays a host lifecycle to an optional LifecycleTracker. The constructor registers the manager
 * with the given Lifecycle, so it first receives the callback for whatever phase that lifecycle
 * reports and then every later phase. Each callback logs under the LifecycleManager tag and
 * forwards to the tracker if one is set. A tracker set after events have been delivered sees only
 * the later ones.
 */
package com.nd.sdp.android.lifecycle.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.sdp.android.lifecycle.util.Util;

/**
 * @description:生命周期描述类
 */

public class LifecycleManager implements LifecycleListener {

    private final Context context;
    private final Lifecycle lifecycle;
    private final LifecycleManagerTreeNode treeNode;

    /**
     * Null until setTracker is called, and every callback checks it, so events that arrive before
     * then are dropped.
     */
    private LifecycleTracker mTracker;


    public LifecycleManager(Context context, final Lifecycle lifecycle, LifecycleManagerTreeNode treeNode) {
        // Only the application context is kept, not the context passed in.
        this.context = context.getApplicationContext();
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;

        // When called off the main thread, registration is posted to the main looper so that
        // addListener and its replay callback run there. In that case the manager is attached some
        // time after the constructor returns.
        if (Util.isOnBackgroundThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    lifecycle.addListener(LifecycleManager.this);
                }
            });
        } else {
            lifecycle.addListener(this);
        }
    }

    public LifecycleTracker getTracker() {
        return mTracker;
    }

    public void setTracker(LifecycleTracker tracker) {
        mTracker = tracker;
    }


    /**
     * 生命周期监听
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("LifecycleManager","onCreate");
        if(mTracker != null){
            mTracker.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        Log.d("LifecycleManager","onStart");
        if(mTracker != null){
            mTracker.onStart();
        }
    }

    @Override
    public void onResume() {
        Log.d("LifecycleManager","onResume");
        if(mTracker != null){
            mTracker.onResume();
        }
    }

    @Override
    public void onPause() {
        Log.d("LifecycleManager","onPause");
        if(mTracker != null){
            mTracker.onPause();
        }
    }

    @Override
    public void onStop() {
        Log.d("LifecycleManager","onStop");
        if(mTracker != null){
            mTracker.onStop();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("LifecycleManager","onDestroy");
        if(mTracker != null){
            mTracker.onDestroy();
        }
    }
}
