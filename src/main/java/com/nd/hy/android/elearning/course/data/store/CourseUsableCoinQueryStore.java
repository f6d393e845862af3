/*
 * Asks the server about coin certificate use for one course and chapter pair. query and bind both
 * delegate to network, so each call builds a fresh request and no result is stored.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;

import rx.Observable;

/**
 * 查询能否用学币凭证解锁章节：不缓存
 */
public class CourseUsableCoinQueryStore extends BaseCourseStore<UsableCoinCertificateStatus> {
    private String mCourseId;
    private String mChapterId;

    private CourseUsableCoinQueryStore(String courseId, String chapterId) {
        mCourseId = courseId;
        mChapterId = chapterId;
    }

    /**
     * Each get returns a new instance, so two calls with the same ids share no state.
     */
    public static CourseUsableCoinQueryStore get(String courseId, String chapterId) {
        return new CourseUsableCoinQueryStore(courseId, chapterId);
    }

    @Override
    public Observable<UsableCoinCertificateStatus> query() {
        return network();
    }

    @Override
    public Observable<UsableCoinCertificateStatus> bind() {
        return network();
    }

    @Override
    public Observable<UsableCoinCertificateStatus> network() {
        // Both ids are passed through unchanged; a null id is not checked here.
        return getClientApi().getUsableCoinCertificate(mCourseId, mChapterId);
    }

    @Override
    public void saveToDisk(UsableCoinCertificateStatus data) {
        // 不存本地
    }
}
