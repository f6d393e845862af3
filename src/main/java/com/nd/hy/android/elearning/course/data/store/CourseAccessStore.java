/*
 * Sends a course access request for one course id. query, bind and network all return the same
 * postCourseAccess call, so no path reads a local copy, and saveToDisk does nothing.
 */
package com.nd.hy.android.elearning.course.data.store;

import java.util.HashMap;

import rx.Observable;

/**
 * 报名课程：不缓存，发出报名记录 id
 */
public class CourseAccessStore extends BaseCourseStore<String> {
    private String mCourseId;

    private CourseAccessStore(String courseId) {
        mCourseId = courseId;
    }

    public static CourseAccessStore get(String courseId) {
        return new CourseAccessStore(courseId);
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
        // A new empty map is passed each time, so the request carries no extra parameters.
        return getClientApi().postCourseAccess(mCourseId, new HashMap<String, Object>());
    }

    @Override
    public void saveToDisk(String data) {
        // 不存本地
    }
}
