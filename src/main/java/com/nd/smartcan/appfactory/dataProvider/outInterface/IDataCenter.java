/*
 * Registry that stores key-value data providers and finds them by provider name.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * 数据中心: 按名称登记和查找键值数据提供者
 */
public interface IDataCenter {

    void addKvDataProvider(IKvDataProvider provider);

    IKvDataProvider getKvProvider(String providerName);
}
