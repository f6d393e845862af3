package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;

import javax.inject.Inject;

/**
 * Base of the forced-study fragments: gets the data layer injected as it is created.
 */
public abstract class BaseFragment extends Fragment {
    @Inject
    protected DataLayer mDataLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LibsComponent.Instance.get().inject(this);
    }
}
