/*
 * Hosts a single SampleSkipFragment: the base activity obtains its fragment from onCreateFragment,
 * and afterCreate adds no setup of its own.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;

import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;

public class SampleContainerActivity extends BaseSingleFragmentActivity<SampleSkipFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleSkipFragment onCreateFragment() {
        return new SampleSkipFragment();
    }
}
