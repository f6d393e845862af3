/*
 * Data source for the study page and the players. Every method returns an RxJava Observable, which
 * the callers here subscribe to on the io scheduler and observe on the main thread.
 */
package com.nd.hy.android.platform.course.core.service;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;

import rx.Observable;

/**
 * 课程学习页的数据来源：课程信息与目录（根目录的扩展数据带最后学习与第一个资源），播放器的视频资源（视频文字中的题目），链接资源的地址
 */
public interface StudyClientApi {

    Observable<PlatformCourseInfo> getCourseInfo(String courseId);

    /**
     * The result is stored, passed to the expander and to the content fragments, and used for
     * auto-play and for choosing downloads.
     */
    Observable<PlatformCatalog> getCatalog(String courseId);

    Observable<VideoResource> getVideoResource(String courseId, PlatformResource resource);

    /** 链接资源的地址：NDR 链接取课程的 NDR 链接，目录中的链接取其目录数据（扩展数据 url） */
    Observable<String> getUrl(String courseId, PlatformResource resource);
}
