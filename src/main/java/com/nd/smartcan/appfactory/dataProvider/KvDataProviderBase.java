/*
 * Keeps observer registrations as (key, observer) pairs under the instance lock. Subclasses call
 * notifyChange after a value changes, and it calls onChange on every observer registered for that
 * key or for all keys.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 键值数据提供者基类: 管理观察者, notifyChange通知观察该键的观察者
 */
public abstract class KvDataProviderBase implements IKvDataProvider {

    /**
     * A list of pairs rather than a map, so one observer can watch several keys, and a pair added
     * twice is notified twice.
     */
    private final List<Map.Entry<String, IKvDataObserver>> mObservers = new ArrayList<Map.Entry<String, IKvDataObserver>>();

    @Override
    public synchronized void addObserver(String key, IKvDataObserver observer) {
        mObservers.add(new java.util.AbstractMap.SimpleEntry<String, IKvDataObserver>(key, observer));
    }

    @Override
    public synchronized void removeObserver(IKvDataObserver observer) {
        // Goes backwards so removing by index does not skip the next entry. Every registration of
        // the observer is dropped, compared by identity.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            if (mObservers.get(i).getValue() == observer) {
                mObservers.remove(i);
            }
        }
    }

    protected void notifyChange(String key, String value) {
        List<Map.Entry<String, IKvDataObserver>> observers;
        synchronized (this) {
            // Callbacks run on a snapshot outside the lock, so an observer may add or remove
            // observers inside onChange without a ConcurrentModificationException.
            observers = new ArrayList<Map.Entry<String, IKvDataObserver>>(mObservers);
        }
        for (Map.Entry<String, IKvDataObserver> entry : observers) {
            // A registration with a null key matches every change.
            if (entry.getKey() == null || entry.getKey().equals(key)) {
                entry.getValue().onChange(this, key, value);
            }
        }
    }
}
