/*
 * Supplies a new SampleCmpFragment from onCreateFragment as the one fragment this activity hosts,
 * and afterCreate adds no setup of its own.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;

import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

/**
 * 组件调用示例：各页面的 cmp 地址
 */
public class SampleCmpActivity extends BaseSingleFragmentActivity<SampleCmpFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleCmpFragment onCreateFragment() {
        return new SampleCmpFragment();
    }
}
