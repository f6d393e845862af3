/*
 * Callback told which provider changed, along with the changed key and its new value.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * 键值数据变化的观察者
 */
public interface IKvDataObserver {

    void onChange(KvDataProviderBase provider, String key, String value);
}
