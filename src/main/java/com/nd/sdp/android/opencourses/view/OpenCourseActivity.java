package com.nd.sdp.android.opencourses.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.nd.sdp.android.opencourses.base.CourseProperty;

/**
 * 公开课页面, 参数 TAG_ID (标签) 和 TYPE_ID (排序)
 */
public class OpenCourseActivity extends AppCompatActivity {

    public static final String TAG_ID = "TAG_ID";
    public static final String TYPE_ID = "TYPE_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container);
        if (savedInstanceState == null) {
            CourseProperty property = new CourseProperty(true, false,
                    getIntent().getStringExtra(TAG_ID), getIntent().getStringExtra(TYPE_ID));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.custom, OpenCourseFragment.newInstance(property)).commit();
        }
    }
}
