/*
 * Keeps the document pages in step with the video. When a page change lands on a page that does
 * not match the video time, auto page turning is switched off and the plugin is shown as a prompt.
 * Clicking the prompt switches auto turning back on, jumps to the page for the current video time
 * and hides the prompt. mSyncMode is the shared state between the two paths.
 */
package com.nd.hy.android.course.plugins.video;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.plugins.doc.VideoDocSyncPlugin;

import java.util.List;

public class CourseVideoDocSyncPlugin extends VideoDocSyncPlugin {

    /** 手动模式：手动翻页与视频不同步时为true，点击[与视频同步]时为false **/
    private boolean mSyncMode = false;

    public CourseVideoDocSyncPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onClick(View view) {

        // 点击与视频同步时：
        mSyncMode = false;
        // 开启自动翻页功能
        VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);
        // 跳转到与视频同步的页数
        try {
            // Video time is converted to whole seconds by truncating division before the page
            // lookup, so 12999 ms becomes 12.
            long currTime = VideoDocPlayer.get(getAppId()).getTime() / 1000;
            List pages = getDocument().getPageList();

            int targetPageNum = getTargetPageNumber(currTime, pages);
            // 跳转到该页
            gotoPageNumber(targetPageNum);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        hide();
    }

    @Override
    public void onAfterPageChanged(int position) {

        super.onAfterPageChanged(position);
        // Only checked in auto mode. Once manual mode is set, further page turns do not re-show
        // the prompt until a click resets the flag.
        if (!mSyncMode) {

            try {
                long currTime = VideoDocPlayer.get(getAppId()).getTime() / 1000;
                List pages = getDocument().getPageList();
                int targetPageNum = getTargetPageNumber(currTime, pages);
                // A change that lands on the page matching the video time, such as an automatic
                // turn, leaves the mode unchanged.
                if (targetPageNum != position) {
                    mSyncMode = true;
                    VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);

                    show();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
