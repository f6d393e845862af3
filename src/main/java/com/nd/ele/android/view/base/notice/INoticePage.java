package com.nd.ele.android.view.base.notice;

/**
 * 可显示公共提示的页面
 */
public interface INoticePage {

    /**
     * 页面当前是否在显示（可弹出提示）
     */
    boolean isPageShow();
}
