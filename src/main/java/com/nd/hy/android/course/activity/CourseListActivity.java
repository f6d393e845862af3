/*
 * Lists the current user's cached course records by title and opens the study page for the one
 * tapped. The query runs once in onCreate on the main thread, so courses saved later appear only
 * when the screen is opened again.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表：当前用户打开过的课程（本地缓存的课程信息），点一项进入学习页
 */
public class CourseListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_activity_list);
        ((TextView) findViewById(R.id.course_tv_list_title)).setText(R.string.course_list_title);
        // Only rows whose user_id equals the current user id are read, so courses cached for
        // another account are left out.
        final List<CourseInfo> courses = new Select().from(CourseInfo.class).where(CourseInfo_Table.user_id.eq(UCManagerUtil.getUserId())).queryList();
        List<String> titles = new ArrayList<>();
        // The titles follow the order of courses, so one list position indexes both.
        for (CourseInfo course : courses) {
            titles.add(course.getTitle());
        }
        ListView list = (ListView) findViewById(R.id.course_lv_list);
        // The empty view appears when the user has no cached courses.
        list.setEmptyView(findViewById(R.id.course_tv_list_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseLaunchUtil.startCourseStudyActivity(CourseListActivity.this, courses.get(position).getId());
            }
        });
    }
}
