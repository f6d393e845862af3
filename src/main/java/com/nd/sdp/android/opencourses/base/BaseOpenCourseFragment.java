package com.nd.sdp.android.opencourses.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.android.opencourses.service.manager.OpenCourseManager;

/**
 * 页面布局由 getLayoutId 给出; 数据层为 OpenCourseManager
 */
public abstract class BaseOpenCourseFragment extends BaseEleFragment {

    private static DataLayer sDataLayer;

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected DataLayer getDataLayer() {
        if (sDataLayer == null) {
            sDataLayer = new DataLayer(new OpenCourseManager());
        }
        return sDataLayer;
    }
}
