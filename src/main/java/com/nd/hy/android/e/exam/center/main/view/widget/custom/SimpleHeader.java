/*
 * Title bar that adds nothing beyond the two standard view constructors to the exam header it
 * extends.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;

/**
 * 页面标题栏（左侧返回、中间标题）
 */
public class SimpleHeader extends ExamSimpleHeader {

    public SimpleHeader(Context context) {
        super(context);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
