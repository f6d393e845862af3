/*
 * Base for activities that use a layout id: onBaseCreate sets that layout as content unless
 * getLayoutId returns 0, and afterCreate does nothing by default.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;

/**
 * 有布局的页面: getLayoutId 为 0 时由子类自己建内容
 */
public abstract class BaseToolbarEleActivity extends BaseActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
