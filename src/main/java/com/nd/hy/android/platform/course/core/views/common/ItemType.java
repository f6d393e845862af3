/*
 * Row kinds; SimpleCourseStudyPolicy treats every value other than CATALOG as a resource row.
 */
package com.nd.hy.android.platform.course.core.views.common;

/**
 * 目录列表的行：章节或资源
 */
public enum ItemType {
    CATALOG, RESOURCE
}
