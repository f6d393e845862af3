/*
 * Logs a course settings analytics event on every click of the video document settings plugin,
 * after the parent's own click handling has run.
 */
package com.nd.hy.android.course.plugins.video;

import android.view.View;

import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.plugins.video.VideoDocSettingPlugin;

public class CourseVideoDocSettingPlugin extends VideoDocSettingPlugin {

    public CourseVideoDocSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onClick(View view) {

        super.onClick(view);

        CourseAnalyticsUtil.ele2CourseSet();

    }
}
