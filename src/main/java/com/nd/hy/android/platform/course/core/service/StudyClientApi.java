package com.nd.hy.android.platform.course.core.service;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;

import rx.Observable;

/**
 * 课程学习页的数据来源：课程信息与目录（根目录的扩展数据带最后学习与第一个资源）
 */
public interface StudyClientApi {

    Observable<PlatformCourseInfo> getCourseInfo(String courseId);

    Observable<PlatformCatalog> getCatalog(String courseId);
}
