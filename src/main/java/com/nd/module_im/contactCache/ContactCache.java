/*
 * Memory cache for one kind of contact over a subclass loader. get answers at once from memory
 * when the key is present; otherwise it defers the load to the IO scheduler, stores any non-null
 * result and emits it wrapped in a CacheValue. Failed and empty loads are not stored, so the next
 * get tries again.
 */
package com.nd.module_im.contactCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 一种联系人的缓存：取过的联系人留在内存中
 */
public abstract class ContactCache<T> {
    /**
     * Concurrent map because loads finish on IO threads while other threads read.
     */
    private final Map<String, T> mCache = new ConcurrentHashMap<>();

    /** 从来源读取联系人，没有时为 null（在后台线程调用） */
    protected abstract T load(String key) throws Exception;

    /** 联系人的显示名，没有时为 null */
    protected abstract CharSequence getName(T value);

    public T getFromCache(String key) {
        return key == null ? null : mCache.get(key);
    }

    public Observable<CacheValue<T>> get(final String key) {
        T cached = getFromCache(key);
        if (cached != null) {
            return Observable.just(new CacheValue<>(cached));
        }
        return Observable.defer(new Func0<Observable<CacheValue<T>>>() {
            @Override
            public Observable<CacheValue<T>> call() {
                // Rechecked at subscription time, as another load may have filled it since.
                T value = getFromCache(key);
                if (value == null && key != null) {
                    try {
                        value = load(key);
                    } catch (Exception e) {
                        // A load error becomes a miss instead of an error on the stream.
                        value = null;
                    }
                    if (value != null) {
                        mCache.put(key, value);
                    }
                }
                return Observable.just(new CacheValue<>(value));
            }
        }).subscribeOn(Schedulers.io());
    }

    CharSequence nameOf(T value) {
        // Null-safe wrapper, so getName in subclasses never sees null.
        return value == null ? null : getName(value);
    }
}
