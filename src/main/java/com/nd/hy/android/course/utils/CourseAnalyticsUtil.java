/*
 * Static helpers that report course events through DataCollection, each passing the app context,
 * the fixed "ele_course" string, an event name and a label.
 */
package com.nd.hy.android.course.utils;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 课程的统计事件
 */
public final class CourseAnalyticsUtil {

    private CourseAnalyticsUtil() {
    }

    /**
     * Events without a caller label use the current time in milliseconds as their label.
     */
    private static void event(String name) {
        DataCollection.stopMethodTracing(AppContextUtils.getContext(), "ele_course", name, String.valueOf(System.currentTimeMillis()));
    }

    public static void ele2CourseContinue() {
        event("ele2_course_continue");
    }

    /** 开始或继续学习（label 为按钮的说法） */
    public static void ele2CourseRecord(String label) {
        // Here the label is the caller's string instead of the time.
        DataCollection.stopMethodTracing(AppContextUtils.getContext(), "ele_course", "ele2_course_record", label);
    }

    public static void ele2CourseApply() {
        event("ele2_course_apply");
    }

    /** 视频的播放、暂停、重播（动作名） */
    public static void ele2CoursePlay(String action) {
        DataCollection.stopMethodTracing(AppContextUtils.getContext(), "ele_course", "ele2_course_play", action);
    }

    /** 视频文档的设置 */
    public static void ele2CourseSet() {
        event("ele2_course_set");
    }
}
