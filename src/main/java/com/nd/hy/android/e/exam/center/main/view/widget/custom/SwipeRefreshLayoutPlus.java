/*
 * Swipe-to-refresh layout whose pull gesture can be tied to a given scroll view instead of to its
 * direct child.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 下拉刷新：内容是给定的 ScrollView 时，它未滚到顶部就不触发刷新
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    private ScrollView mScrollView;

    public SwipeRefreshLayoutPlus(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollview(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    public boolean canChildScrollUp() {
        // canScrollVertically(-1) is true while the scroll view can still move up, which blocks
        // the refresh pull. With no scroll view set, the default child check applies.
        return mScrollView != null ? mScrollView.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
