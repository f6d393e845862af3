/*
 * Supplies the base URL that EleCourseClient's endpoint reads on every request.
 */
package com.nd.hy.android.elearning.course.data.config;

/**
 * 课程服务的平台设置：接口地址与是否模拟数据
 */
public interface CoursePlatform {

    boolean isMock();

    String getBaseUrl();
}
