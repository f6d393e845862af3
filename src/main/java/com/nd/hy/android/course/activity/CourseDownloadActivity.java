/*
 * Lists the download tasks whose extraData equals the course task filter, each shown with its
 * title and progress, and opens a completed task in the course player in offline mode. The query
 * runs once in onCreate on the main thread. The list is therefore a snapshot, and progress does
 * not refresh while the screen is open.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部下载：当前用户的课程资源下载任务及进度，点已下载完的离线播放
 */
public class CourseDownloadActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_activity_list);
        ((TextView) findViewById(R.id.course_tv_list_title)).setText(R.string.course_download_title);
        // The list is kept final so the click listener can index it; rows is built in the same
        // order, so a row's position is its task's index.
        final List<DownloadTask> tasks = new Select().from(DownloadTask.class)
                .where(DownloadTask_Table.extraData.eq(ECourseConfigModule.getTaskFilter())).queryList();
        List<String> rows = new ArrayList<>();
        for (DownloadTask task : tasks) {
            rows.add(getString(R.string.course_download_row, task.getTitle(), task.getProgress()));
        }
        ListView list = (ListView) findViewById(R.id.course_lv_list);
        // The empty view shows instead of the list when the query returns no tasks.
        list.setEmptyView(findViewById(R.id.course_tv_list_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownloadTask task = tasks.get(position);
                // Taps on unfinished tasks do nothing.
                if (task.isCompleted()) {
                    new CoursePlayerLauncher(CourseDownloadActivity.this).start(new CoursePlayerLauncher.ConfigBuilder()
                            .setDownloadTask(task).setOffline(true).build());
                }
            }
        });
    }
}
