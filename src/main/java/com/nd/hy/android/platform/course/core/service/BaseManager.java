/*
 * Each new instance injects StudyClientApi through the shared CourseStudyInjector in its
 * constructor, so getApi can be called right after construction.
 */
package com.nd.hy.android.platform.course.core.service;

import com.nd.hy.android.platform.course.core.base.CourseStudyInjector;

import javax.inject.Inject;

/**
 * 取得注入的 StudyClientApi
 */
public class BaseManager {

    @Inject
    StudyClientApi mStudyClientApi;

    public BaseManager() {
        CourseStudyInjector.Holder.get().inject(this);
    }

    public StudyClientApi getApi() {
        return mStudyClientApi;
    }
}
