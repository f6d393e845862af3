package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.base.CourseStudyInjector;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 课程学习页的注入：数据来源（ECourseClientModule）、界面策略（ECourseViewModule）与学习记录策略（ECourseConfigModule）
 */
@Singleton
@Component(modules = {ECourseClientModule.class, ECourseViewModule.class, ECourseConfigModule.class})
public interface ECourseStudyComponent extends CourseStudyInjector {
}
