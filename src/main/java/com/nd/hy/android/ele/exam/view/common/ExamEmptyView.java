/*
 * A vertical LinearLayout that inflates the hyee_view_empty layout into itself and exposes its two
 * hint TextViews, so callers set their text or visibility directly.
 */
package com.nd.hy.android.ele.exam.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.ele.exam.R;

/**
 * What an empty list shows: two lines of hint.
 */
public class ExamEmptyView extends LinearLayout {

    private TextView mTvHint;
    private TextView mTvHint2;

    public ExamEmptyView(Context context) {
        this(context, null);
    }

    /**
     * Orientation is set before inflating, and the layout is attached to this view, so the
     * findViewById calls can only find the hints after the inflate call.
     */
    public ExamEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.hyee_view_empty, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_hint2);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }
}
