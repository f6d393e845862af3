/*
 * Static registry that maps a scope key to that scope's observable of lazy work, wrapped so it
 * records whether it has emitted.
 */
package com.nd.ele.android.view.base.lazy;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * LazyInit管理器
 *
 */

public class LazyInitManager {

    public final static String KEY_GLOBAL = "_global";
    public final static String KEY_NONE = "__none";


    public static class LazyWork {
        /**
         * Set to true by the first item that passes through the map in getWork; a work that
         * completes with no item leaves it false.
         */
        boolean mHasDone = false;
        Observable<?> mWork;

        public LazyWork(Observable<?> work) {
            this.mWork = work;
        }

        public boolean isHasDone() {
            return mHasDone;
        }

        public Observable<?> getWork() {
            return mWork.map(new Func1<Object, Object>() {
                @Override
                public Object call(Object o) {
                    mHasDone = true;
                    return o;
                }
            });
        }
    }

    private static final Map<String, LazyWork> sLazyWorkMap = new HashMap<>();

    // 所有的LazyObservable都将加入该容器
    public static void putReadyObservable(@NonNull String scope, @NonNull Observable<?> globalReady) {
        // A later put for the same scope replaces the earlier LazyWork, including its done flag.
        sLazyWorkMap.put(scope, new LazyWork(globalReady));
    }

    public static LazyWork getLazyWork(String block) {
        return sLazyWorkMap.get(block);
    }

    public static LazyWork getGlobal() {
        return sLazyWorkMap.get(KEY_GLOBAL);
    }
}
