/*
 * Base activity for IM screens: a subclass hook sets the theme before creation, and a subject
 * fired in onDestroy lets Rx chains end with the page.
 */
package com.nd.module_im.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * IM页面的基类
 */
public class BaseIMCompatActivity extends AppCompatActivity {
    /**
     * Emits when the activity is destroyed; every lifecycle transformer waits on it.
     */
    private final PublishSubject<Void> mDestroyed = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme is in place before any view is inflated.
        initTheme();
        super.onCreate(savedInstanceState);
    }

    /**
     * 在页面创建前设置主题
     */
    protected void initTheme() {
    }

    @Override
    protected void onDestroy() {
        // Fires before super.onDestroy, so bound streams stop while the activity is still intact.
        mDestroyed.onNext(null);
        super.onDestroy();
    }

    /**
     * 绑定到本页面的生命周期：页面销毁时结束订阅
     */
    protected <T> LifecycleProvider<T> getActivityLifecycleProvider() {
        return new LifecycleProvider<>();
    }

    public final class LifecycleProvider<T> {
        public Observable.Transformer<T, T> bindToLifecycle() {
            return new Observable.Transformer<T, T>() {
                @Override
                public Observable<T> call(Observable<T> observable) {
                    // Mirrors the source until the destroy signal, then completes and unsubscribes
                    // upstream.
                    return observable.takeUntil(mDestroyed);
                }
            };
        }
    }
}
