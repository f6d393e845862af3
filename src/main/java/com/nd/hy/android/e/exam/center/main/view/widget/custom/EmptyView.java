/*
 * Centered text view that shows the fixed empty-data message set at construction; its only
 * constructor takes just a context, so it is built in code.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

/**
 * 列表为空时的提示
 */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.hyeec_empty_data);
    }
}
