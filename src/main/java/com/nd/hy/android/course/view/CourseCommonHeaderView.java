/*
 * Inflates the header layout straight into this LinearLayout, so the back and title views become
 * its children and both setters find them by id. Both setters assume the inflated layout holds
 * those ids and would throw a NullPointerException otherwise.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;

/**
 * 页面标题栏：返回与标题
 */
public class CourseCommonHeaderView extends LinearLayout {

    public CourseCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.course_view_common_header, this);
    }

    public void setTitle(int titleRes) {
        ((TextView) findViewById(R.id.course_tv_header_title)).setText(titleRes);
    }

    public void setBackOnClickListener(OnClickListener listener) {
        findViewById(R.id.course_tv_header_back).setOnClickListener(listener);
    }
}
