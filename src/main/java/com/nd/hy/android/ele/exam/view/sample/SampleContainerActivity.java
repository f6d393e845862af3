/*
 * Hosts the same SampleCmpFragment as SampleCmpActivity, built new in onCreateFragment, so both
 * entry points show one page; afterCreate adds no setup of its own.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;

import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

/**
 * 其它业务调用示例（如评论、笔记）：与组件调用相同的 cmp 地址
 */
public class SampleContainerActivity extends BaseSingleFragmentActivity<SampleCmpFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleCmpFragment onCreateFragment() {
        return new SampleCmpFragment();
    }
}
