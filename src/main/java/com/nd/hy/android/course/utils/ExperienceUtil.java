/*
 * Decides trial access for a resource from two ExtendData values: the course's
 * "course_status_code" and the resource's "courseResource_experience_config".
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;

/**
 * 试学：未报名进入学习（课程状态不是 20）的用户可试学设置了试学的资源，视频限于试学时长
 */
public final class ExperienceUtil {

    private ExperienceUtil() {
    }

    public static CourseCatalog.ExperienceConfig getExperienceConfig(PlatformResource resource, PlatformCourseInfo courseInfo) {
        Object status = courseInfo.getExData().get("course_status_code");
        // Status 20 returns no config; a missing or non-Integer status counts like any other
        // status, so the resource's config is used.
        if (status instanceof Integer && (Integer) status == 20) {
            return null;
        }
        return (CourseCatalog.ExperienceConfig) resource.getExData().get("courseResource_experience_config");
    }

    public static boolean isCanExperience(PlatformResource resource, PlatformCourseInfo courseInfo) {
        return isCanExperience(getExperienceConfig(resource, courseInfo));
    }

    public static boolean isCanExperience(CourseCatalog.ExperienceConfig config) {
        // A null config, whether from status 20 or from none being set, means no trial.
        return config != null && config.getCanExperience();
    }

    /** 试学时长（秒），不限时为 null */
    public static Integer getExpLength(CourseCatalog.ExperienceConfig config) {
        return config == null ? null : config.getExperienceLength();
    }
}
