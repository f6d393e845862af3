/*
 * Lets an embedding app supply course lists one page at a time.
 */
package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.sdp.qa.view.data.CourseList;

/**
 * 外部提供的课程列表
 */
public interface ICourseService {
    CourseList getCourseList(int pageIndex, int pageSize);
}
