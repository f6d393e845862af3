/*
 * Runs every fragment lifecycle step through an RxPageDelegate that onCreate builds once from
 * generatePageDelegate. Subclasses build their view in createView and put setup in afterCreate,
 * which runs when callback is invoked. Resume work goes in onReadyResume, which runs from
 * onHandleReadyResume. The delegate is the only shared state, so every method that uses it,
 * transformer included, needs onCreate to have run first.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.lazy.IReadyCallback;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

/**
 * 页面基类：createView建视图，页面托管（可延迟初始化）就绪后调用afterCreate，再调用onReadyResume
 */
public abstract class BaseEleFragment extends Fragment implements ICallback<Bundle>, IReadyCallback {

    /**
     * Holds the view returned by createView so subclasses can reach it later; it is null before
     * onCreateView.
     */
    protected View mRootView;
    private RxPageDelegate mPageDelegate;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        // Subclasses may return a different delegate, but it must not be null, since every
        // lifecycle method calls it.
        return new LazyFragmentPageDelegate(this, this, LazyInitManager.KEY_NONE);
    }

    protected void onReadyResume() {
    }

    public <T> Observable.Transformer<T, T> transformer() {
        return mPageDelegate.getTransformer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageDelegate = generatePageDelegate();
        mPageDelegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs in onActivityCreated, after onCreateView, so the root view already exists when the
        // delegate proceeds.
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
    public void onStart() {
        super.onStart();
        mPageDelegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPageDelegate.onResume();
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy reach the delegate before super, mirroring start and resume,
        // which reach it after super.
        mPageDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mPageDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mPageDelegate.onDestroy();
        super.onDestroy();
    }
}
