/*
 * Contract a list screen implements so that callers can switch between the loading, empty, content
 * and failure states, drive pull-to-refresh and show short messages.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 列表页面的状态显示
 */
public interface BaseViewBridge<T> {
    void showLoading();

    void showEmpty();

    void showContent(T data);

    void showRefresh();

    void setRefreshEnable(boolean enable);

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener);

    void dismissRefresh();

    void showLoadFail();

    void showToast(String msg);
}
