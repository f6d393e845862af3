/*
 * Title bar built in code as a FrameLayout holding two TextViews: a left one at the start edge
 * that spans the full height, and a centered title. The left view gets its text, click listener
 * and visibility only through bindLeftView, and the title comes from a string resource.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 简单标题栏: 左侧返回, 中间标题
 */
public class SimpleHeader extends FrameLayout {
    private final TextView mLeftView;
    private final TextView mCenterView;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp of horizontal padding, e.g. 36 px at density 3.0, widens the left view's touch
        // area.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mLeftView.setPadding(padding, 0, padding, 0);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        mCenterView = new TextView(context);
        // 18 sp, since the one-argument setTextSize uses scaled pixels.
        mCenterView.setTextSize(18);
        addView(mCenterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 左侧按钮, 无文字时为 "<"
     */
    public void bindLeftView(String text, OnClickListener listener) {
        mLeftView.setText(text == null ? "<" : text);
        mLeftView.setOnClickListener(listener);
        // The view is made visible on every bind, whatever visibility it had before.
        mLeftView.setVisibility(View.VISIBLE);
    }

    public void setCenterText(int resId) {
        mCenterView.setText(resId);
    }
}
