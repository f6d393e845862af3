/*
 * Wraps SortedList so that add, remove, get and size each lock on the list itself, keeping threads
 * from interleaving those calls.
 */
package com.nd.module_im.common.utils;

import android.support.v7.util.SortedList;

/**
 * 线程安全的 SortedList：增删查在同一把锁内进行
 */
public class SafeSortedList<T> extends SortedList<T> {

    public SafeSortedList(Class<T> klass, Callback<T> callback) {
        super(klass, callback);
    }

    @Override
    public synchronized int add(T item) {
        // The callback's change notifications fired inside super.add run while the lock is held.
        return super.add(item);
    }

    @Override
    public synchronized boolean remove(T item) {
        return super.remove(item);
    }

    @Override
    public synchronized T get(int index) throws IndexOutOfBoundsException {
        return super.get(index);
    }

    @Override
    public synchronized int size() {
        return super.size();
    }
}
