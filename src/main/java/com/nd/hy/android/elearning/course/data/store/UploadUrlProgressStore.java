/*
 * Reports progress for a link resource of a course. query, bind and network all return the same
 * putProgress call, and the emitted id is not stored.
 */
package com.nd.hy.android.elearning.course.data.store;

import java.util.HashMap;

import rx.Observable;

/**
 * 上报链接资源的学习进度（打开即学完）：不缓存，发出进度记录 id
 */
public class UploadUrlProgressStore extends BaseCourseStore<String> {
    private String mCourseId;
    private String mUrlId;

    private UploadUrlProgressStore(String courseId, String urlId) {
        mCourseId = courseId;
        mUrlId = urlId;
    }

    public static UploadUrlProgressStore get(String courseId, String urlId) {
        return new UploadUrlProgressStore(courseId, urlId);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> bind() {
        return network();
    }

    @Override
    public Observable<String> network() {
        // Kind "urls" with the link id and an empty parameter map; otherwise the same as the
        // exercise progress stores.
        return getClientApi().putProgress(mCourseId, "urls", mUrlId, new HashMap<String, Object>());
    }

    @Override
    public void saveToDisk(String data) {
        // 不存本地
    }
}
