package com.nd.module_emotionmall.ui.presenter;

/**
 * 各 Presenter 的公共接口：页面销毁时释放请求
 */
public interface BasePresenterImpl {
    void onDestroy();
}
