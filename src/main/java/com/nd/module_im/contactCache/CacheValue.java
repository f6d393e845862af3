/*
 * Wraps a cache result that may be null so a miss still travels through a stream as an item;
 * toValue unwraps it in a map step.
 */
package com.nd.module_im.contactCache;

import rx.functions.Func1;

/**
 * 缓存中的一项：值（可能为空）
 */
public class CacheValue<T> {
    private final T mValue;

    public CacheValue(T value) {
        mValue = value;
    }

    public T getValue() {
        return mValue;
    }

    public static <T> Func1<CacheValue<T>, T> toValue() {
        return new Func1<CacheValue<T>, T>() {
            @Override
            public T call(CacheValue<T> cacheValue) {
                return cacheValue.getValue();
            }
        };
    }
}
