/*
 * Keeps the video play/pause overlay hidden once the course's experience time limit has been
 * reached, and logs an analytics event after each click, based on the player state the click
 * produced. Course info arrives through the "course_on_course_update" event and is cached. Until
 * that happens, the copy stored in the player arguments is used. All argument lookups use the
 * class simple name as the bundle key.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.overlay.PlayCtrlPlugin;

public class CoursePlayCtrlPlugin extends PlayCtrlPlugin {

    /**
     * Set only by onCourseUpdate. While it is null, isExperienceEnd reads the course info from the
     * player arguments instead.
     */
    private PlatformCourseInfo mPlatformCourseInfo;

    public CoursePlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @ReceiveEvents(name = "course_on_course_update")
    private void onCourseUpdate(PlatformCourseInfo courseInfo) {
        mPlatformCourseInfo = courseInfo;
    }

    @Override
    public void show() {
        // Once the experience limit is reached, the parent's show never runs, so the overlay stays
        // hidden.
        if (!isExperienceEnd()) {
            super.show();
        }
    }

    @Override
    public void onClick(View view) {

        super.onClick(view);

        // The state is read after super.onClick, so the logged action follows the state that the
        // parent's click handling left. Preparing and Playing both log play, Pause logs pause and
        // Finish logs replay. Any other state logs nothing.
        VideoState videoState = getVideoPlayer().getVideoState();
        switch (videoState) {
            case Preparing:
            case Playing:
                CourseAnalyticsUtil.ele2CoursePlay(getResString(R.string.ele_course_analy_play));
                break;
            case Pause:
                CourseAnalyticsUtil.ele2CoursePlay(getResString(R.string.ele_course_analy_pause));
                break;
            case Finish:
                CourseAnalyticsUtil.ele2CoursePlay(getResString(R.string.ele_course_analy_replay));
                break;
        }

    }

    /**
     * Returns true only when the arguments hold a resource, course info and video resource, the
     * config allows experience viewing, a length is set, and the position has reached that length.
     * Any missing piece returns false, so the overlay is not blocked.
     */
    private boolean isExperienceEnd() {
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            PlatformResource resource =
                    (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            VideoResource videoResource =
                    (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());

            PlatformCourseInfo courseInfo = mPlatformCourseInfo != null ? mPlatformCourseInfo :
                    (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());

            if (resource == null || courseInfo == null || videoResource == null) {
                return false;
            }

            CourseCatalog.ExperienceConfig config = ExperienceUtil.getExperienceConfig(resource, courseInfo);
            boolean isCanExperience = ExperienceUtil.isCanExperience(config);
            Integer seconds = ExperienceUtil.getExpLength(config);

            if (!isCanExperience || seconds == null) {
                return false;
            }

            long currentPosition = getTime();

            // The length is in seconds and the position is compared in milliseconds. For a 300 s
            // limit the threshold is 300000: position 299999 gives false and 300000 gives true.
            if (currentPosition >= seconds * 1000) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Resolves a string resource through the plugin's own context.
     */
    private String getResString(int res) {
        return getContext().getString(res);
    }

}
