/*
 * Adds an experience tip label to the video control bar and ignores clicks once the experience
 * time limit has passed. The tip is re-evaluated on view bind, on each play start, and when a
 * "course_on_course_update" event arrives. refreshExperienceTip also fills the cached course info
 * that isExperienceEnd depends on. Until a refresh has found course info, clicks are never
 * blocked.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

public class CourseVideoCtrlBarPlugin extends CtrlBarPlugin {

    /**
     * Null until onBindView looks it up. refreshExperienceTip does nothing while it is null.
     */
    private TextView mExperienceTip;
    /**
     * Filled only inside refreshExperienceTip, from the event or from the player arguments.
     * isExperienceEnd reads only this field and has no bundle fallback of its own.
     */
    private PlatformCourseInfo mPlatformCourseInfo;

    public CourseVideoCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mExperienceTip = (TextView) findViewById(R.id.ele_course_experience_tip);
        // Passing null keeps any cached course info and falls back to the arguments copy only when
        // nothing is cached yet.
        refreshExperienceTip(null);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        refreshExperienceTip(null);
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
    }

    @Override
    public void onClick(View view) {

        // Past the limit the click is swallowed completely: the parent's handling does not run and
        // no analytics event is logged.
        if (!isExperienceEnd()) {
            super.onClick(view);

            // The state is read after the parent's handling. Preparing and Playing log play, Pause
            // logs pause, Finish logs replay, and other states log nothing.
            VideoState videoState = getVideoPlayer().getVideoState();
            switch (videoState) {
                case Preparing:
                case Playing:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_play));
                    break;
                case Pause:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_pause));
                    break;
                case Finish:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_replay));
                    break;
            }
        }

    }

    @ReceiveEvents(name = "course_on_course_update")
    private void onCourseUpdate(PlatformCourseInfo courseInfo) {
        // Course info from the event replaces the cached copy before the tip is re-evaluated.
        refreshExperienceTip(courseInfo);
    }

    private void refreshExperienceTip(PlatformCourseInfo courseInfo) {
        if (mExperienceTip == null) {
            return;
        }
        // The tip is hidden first, so every early return below leaves it hidden. It becomes
        // visible only at the end.
        mExperienceTip.setVisibility(View.GONE);

        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle == null) {
            return;
        }
        PlatformResource resource =
                (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
        VideoResource videoResource =
                (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());

        // Precedence is explicit argument, then cached value, then the arguments copy. The bundle
        // is read only while the cache is empty.
        if (courseInfo != null) {
            mPlatformCourseInfo = courseInfo;
        } else if (mPlatformCourseInfo == null) {
            mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }

        // The video resource is only checked for presence, but without it the tip stays hidden.
        if (resource == null || mPlatformCourseInfo == null || videoResource == null) {
            return;
        }

        // Uses the two-argument isCanExperience overload rather than building a config as
        // isExperienceEnd does.
        boolean isCanExperience = ExperienceUtil.isCanExperience(resource, mPlatformCourseInfo);
        if (isCanExperience) {
            mExperienceTip.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same rule as the play overlay: true once the position in milliseconds reaches the length in
     * seconds times 1000, so a 60 s limit blocks from 60000 ms. It returns false while
     * mPlatformCourseInfo is still null.
     */
    private boolean isExperienceEnd() {
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            PlatformResource resource =
                    (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            VideoResource videoResource =
                    (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            if (resource == null || mPlatformCourseInfo == null || videoResource == null) {
                return false;
            }

            CourseCatalog.ExperienceConfig config = ExperienceUtil.getExperienceConfig(resource, mPlatformCourseInfo);
            boolean isCanExperience = ExperienceUtil.isCanExperience(config);
            Integer seconds = ExperienceUtil.getExpLength(config);

            if (!isCanExperience || seconds == null) {
                return false;
            }

            long currentPosition = getTime();

            if (currentPosition >= seconds * 1000) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
