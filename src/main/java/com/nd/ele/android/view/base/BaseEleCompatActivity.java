/*
 * Runs its lifecycle through an RxPageDelegate. onCreate makes the delegate, lets it start, calls
 * onBaseCreate to build the views, then lets the delegate finish creation. The delegate reports
 * back through callback, which runs afterCreate, and through onHandleReadyResume, which runs
 * onReadyResume. On the way up the super call comes first; on the way down the delegate is told
 * first.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.nd.ele.android.view.base.lazy.IReadyCallback;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

/**
 * Activity基类：onBaseCreate建视图，页面托管（可延迟初始化）就绪后调用afterCreate，再调用onReadyResume
 */
public abstract class BaseEleCompatActivity extends AppCompatActivity implements ICallback<Bundle>, IReadyCallback {

    private RxPageDelegate mPageDelegate;

    protected abstract void onBaseCreate(Bundle savedInstanceState);

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        // Subclasses may override this to use another delegate; the default is a lazy one with
        // this activity as both its host and its callback.
        return LazyActivityPageDelegate.getShadowInstance(this, this);
    }

    protected void onReadyResume() {
    }

    public <T> Observable.Transformer<T, T> transformer() {
        // Valid only from onCreate on, because the delegate field is null until then.
        return mPageDelegate.getTransformer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate exists before onBaseCreate, so subclasses can already use transformer while
        // building their views.
        mPageDelegate = generatePageDelegate();
        mPageDelegate.onCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
        mPageDelegate.afterCreate(savedInstanceState);
    }

    @Override
    public void callback(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    @Override
    public void onHandleReadyStart() {
    }

    @Override
    public void onHandleReadyResume() {
        onReadyResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPageDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPageDelegate.onResume();
    }

    @Override
    protected void onPause() {
        // The delegate hears pause, stop and destroy before the framework does, the reverse of the
        // start-up order.
        mPageDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mPageDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPageDelegate.onDestroy();
        super.onDestroy();
    }
}
