/*
 * Abstract base for a store of one data type T, where each subclass supplies bind, query, network
 * and saveToDisk, the first three as rx Observables. getClientApi asks the EleCourseClient
 * singleton for its API on every call.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.EleCourseClient;
import com.nd.hy.android.elearning.course.data.client.ClientApi;

import rx.Observable;

/**
 * 课程数据的存取：bind 监听本地库，query 读本地库，network 请求服务端并存入本地库
 */
public abstract class BaseCourseStore<T> {

    protected ClientApi getClientApi() {
        return EleCourseClient.getInstance().getClientApi();
    }

    public abstract Observable<T> bind();

    public abstract Observable<T> query();

    public abstract Observable<T> network();

    public abstract void saveToDisk(T data);
}
