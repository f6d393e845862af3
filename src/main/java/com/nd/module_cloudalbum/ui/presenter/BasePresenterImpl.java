package com.nd.module_cloudalbum.ui.presenter;

/**
 * 所有 presenter 的基础：页面销毁时释放进行中的请求
 */
public interface BasePresenterImpl {
    void onDestroy();
}
