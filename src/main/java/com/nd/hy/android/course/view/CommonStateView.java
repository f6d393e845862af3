/*
 * Shows a list's status as centered text (loading, empty or load error) through one private show
 * step that sets the string resource and then makes the view visible. hide uses GONE, so the view
 * also gives up its layout space once the list has data.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.course.R;

/**
 * 列表的状态：加载中、暂无数据、加载失败；有数据时隐藏
 */
public class CommonStateView extends TextView {

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void showLoading() {
        show(R.string.course_state_loading);
    }

    public void showEmpty() {
        show(R.string.course_list_empty);
    }

    public void showError() {
        show(R.string.course_load_error);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void show(int textRes) {
        setText(textRes);
        setVisibility(View.VISIBLE);
    }
}
