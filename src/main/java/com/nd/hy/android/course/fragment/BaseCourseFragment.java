/*
 * Inflates the subclass layout and runs the page delegate's onCreate. It then calls afterCreate
 * from onActivityCreated, once the view exists.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.view.FragmentRxPageDelegate;

/**
 * 课程页面的基类：布局 getLayoutId()，@Restore 字段取自参数，视图建好后 afterCreate
 */
public abstract class BaseCourseFragment extends Fragment {

    private final FragmentRxPageDelegate mDelegate = new FragmentRxPageDelegate(this, null);

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    /**
     * Uses getView(), which is null before onCreateView and after the view is destroyed, so only
     * call this while the view is alive.
     */
    protected View findViewCall(int id) {
        return getView().findViewById(id);
    }
}
