/*
 * Base for mock data classes, keeping the given Context for subclasses.
 */
package com.nd.hy.android.elearning.mystudy.request.mock;

import android.content.Context;

/**
 * 模拟数据的基类
 */
public class BaseMockData {
    protected Context mContext;

    public BaseMockData(Context context) {
        mContext = context;
    }
}
