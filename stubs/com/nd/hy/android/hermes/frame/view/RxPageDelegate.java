// Stand-in for the e-learning page framework (com.nd.hy.android.hermes.frame), not served.
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Follows a page's life: onCreate fills its {@link Restore} fields from the page's arguments,
 * afterCreate hands over to the page's callback, the page receives EventBus events from its
 * first start until it is destroyed, and getTransformer ends a stream when the page is
 * destroyed.
 */
public abstract class RxPageDelegate {

    protected final Object mHoster;
    protected final ICallback<Bundle> mCallback;
    private final BehaviorSubject<Boolean> mDestroyed = BehaviorSubject.create();
    private boolean mRegistered;

    public RxPageDelegate(Object hoster, ICallback<Bundle> savedInstanceCallback) {
        mHoster = hoster;
        mCallback = savedInstanceCallback;
    }

    /** The bundle that the page was started with. */
    protected abstract Bundle getArguments();

    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        for (Class<?> c = mHoster.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String key = restore.value().isEmpty() ? field.getName() : restore.value();
                if (args.containsKey(key)) {
                    try {
                        field.setAccessible(true);
                        field.set(mHoster, args.get(key));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public void afterCreate(Bundle savedInstanceState) {
        mCallback.callback(savedInstanceState);
    }

    public void onStart() {
        if (!mRegistered) {
            mRegistered = true;
            EventBus.register(mHoster);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        EventBus.unregister(mHoster);
        mDestroyed.onNext(true);
    }

    public <T> Observable.Transformer<T, T> getTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.takeUntil(mDestroyed);
            }
        };
    }
}
