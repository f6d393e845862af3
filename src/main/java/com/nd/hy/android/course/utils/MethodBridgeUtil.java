/*
 * Static triggers that ask the open course study page, through MethodBridge and fixed call names,
 * to reload course info, the catalog, or both.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;

/**
 * 让打开的课程学习页刷新：课程信息与目录
 */
public final class MethodBridgeUtil {

    public static final String EVENT_COURSE_UPDATE = "course_on_course_update";

    private MethodBridgeUtil() {
    }

    /** 课程信息（报名状态等）变化 */
    public static void refreshCourseInfo() {
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
    }

    /** 目录（解锁的资源） */
    public static void refreshCatalog() {
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
    }

    /** 报名成功：课程信息与目录（解锁的资源） */
    public static void refreshEnroll() {
        // Course info is requested before the catalog; the progress and login refreshes reuse this
        // same pair.
        refreshCourseInfo();
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
    }

    /** 学习进度变化 */
    public static void refreshAfterProgress() {
        refreshEnroll();
    }

    /** 登录或退出后 */
    public static void refreshAfterLogin() {
        refreshEnroll();
    }
}
