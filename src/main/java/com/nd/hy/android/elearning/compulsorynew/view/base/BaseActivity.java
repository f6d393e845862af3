package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;

import javax.inject.Inject;

/**
 * Base of the forced-study activitys: gets the data layer injected as it is created.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Inject
    protected DataLayer mDataLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LibsComponent.Instance.get().inject(this);
    }
}
