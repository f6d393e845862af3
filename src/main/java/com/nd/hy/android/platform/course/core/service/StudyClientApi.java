package com.nd.hy.android.platform.course.core.service;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;

import rx.Observable;

/**
 * 课程学习页的数据来源：课程信息与目录（根目录的扩展数据带最后学习与第一个资源），播放器的视频资源（视频文字中的题目）
 */
public interface StudyClientApi {

    Observable<PlatformCourseInfo> getCourseInfo(String courseId);

    Observable<PlatformCatalog> getCatalog(String courseId);

    Observable<VideoResource> getVideoResource(String courseId, PlatformResource resource);
}
