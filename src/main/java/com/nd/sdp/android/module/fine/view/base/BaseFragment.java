/*
 * Base fragment that inflates a subclass layout, stays registered with the event bus while its
 * view exists, and calls afterCreate once the activity is created. Subclasses supply getLayoutId
 * and afterCreate, and can move subscriptions to the IO scheduler with applyIoSchedulers.
 */
package com.nd.sdp.android.module.fine.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 基础fragment: 布局、事件总线注册、查找控件、IO线程
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before afterCreate and unregistered in onDestroyView, so each view lifetime
        // has one registration.
        EventBus.register(this);
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.unregister(this);
        super.onDestroyView();
    }

    protected View findViewCall(int id) {
        // mRootView is null before onCreateView, so this works only from then on.
        return mRootView.findViewById(id);
    }

    /** 在IO线程订阅 */
    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Only subscribeOn is set, so results arrive on an IO thread unless the caller
                // adds observeOn.
                return observable.subscribeOn(Schedulers.io());
            }
        };
    }
}
