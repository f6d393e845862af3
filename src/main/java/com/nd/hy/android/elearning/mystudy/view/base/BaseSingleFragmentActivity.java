/*
 * Activity base that shows one fragment in a container made in code: onBaseCreate builds the
 * container through FragmentUtil, then onAttachFragment reuses a fragment already registered under
 * the tag or asks the subclass for a new one, and adds it to the content view.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.mystudy.util.FragmentUtil;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseToolbarEleActivity {

    protected F mFragment;
    @Override
    protected int getLayoutId() {
        // Returns 0 because the content container comes from FragmentUtil in onBaseCreate.
        return 0;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        FragmentUtil.generateContainerForActivity(this);
        onAttachFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    protected abstract F onCreateFragment();

    protected void onAttachFragment(){
        // Lookup by tag first reuses a fragment the FragmentManager restored, e.g. after a
        // configuration change, instead of creating another; the cast assumes that fragment has
        // type F.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        if(fragment == null)
            mFragment = onCreateFragment();
        else
            mFragment = (F)fragment;
        FragmentUtil.addFragmentToContentView(this, mFragment, getFragmentTag());
    }

    protected String getFragmentTag(){
        return "SingleFragment";
    }
}
