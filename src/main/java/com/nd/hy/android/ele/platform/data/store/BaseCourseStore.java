/*
 * Base for a typed store whose subclasses implement the four operations; getClientApi hands each
 * of them the one ClientApi held by PlatformServiceManager.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.client.ClientApi;

import rx.Observable;

/**
 * 平台数据的存取：bind 监听本地库，query 读本地库，network 请求服务端并存入本地库
 */
public abstract class BaseCourseStore<T> {

    protected ClientApi getClientApi() {
        return PlatformServiceManager.INSTANCE.getClientApi();
    }

    public abstract Observable<T> bind();

    public abstract Observable<T> query();

    public abstract Observable<T> network();

    public abstract void saveToDisk(T data);
}
