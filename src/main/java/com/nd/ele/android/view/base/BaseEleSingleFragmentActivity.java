/*
 * Hosts one fragment in the activity's content area and creates it only once, through
 * onCreateFragment.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 单Fragment的Activity：onCreateFragment建的Fragment铺满内容区
 */
public abstract class BaseEleSingleFragmentActivity<F extends Fragment> extends BaseEleCompatActivity {

    protected F mFragment;

    protected abstract F onCreateFragment();

    @Override
    @SuppressWarnings("unchecked")
    protected void onBaseCreate(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the old fragment, so it is
        // looked up here instead of a second one being added.
        if (savedInstanceState != null) {
            mFragment = (F) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        if (mFragment == null) {
            mFragment = onCreateFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commit();
        }
    }
}
