/*
 * Plays a resource saved in a download task. It builds the player view, reads the resource stored
 * in the task and plays it, or closes at once when the task or the resource is missing.
 */
package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.player.provider.CoursePlayerProvider;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

/**
 * 离线播放：播放下载任务（extra downloadTaskId）中保存的资源
 */
public class CoursePlayerActivity extends FragmentActivity {

    private final CoursePlayerProvider mCoursePlayer = new CoursePlayerProvider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built before play so the surface can show the title. play(resource) passes
        // no course or plugin path, so no video plugin starts.
        setContentView(mCoursePlayer.createView(this));
        // A missing extra reads as 0; a null task then leads to finish.
        DownloadTask task = DownloadManager.getInstance().getDownloadTask(getIntent().getLongExtra("downloadTaskId", 0));
        PlatformResource resource = task == null ? null : new ResourceProvider(task).getPlatformResource();
        if (resource == null) {
            finish();
            return;
        }
        setTitle(resource.getTitle());
        mCoursePlayer.play(resource);
    }

    @Override
    protected void onDestroy() {
        // Stops before super.onDestroy so any video load or plugin is torn down first.
        mCoursePlayer.stop();
        super.onDestroy();
    }
}
