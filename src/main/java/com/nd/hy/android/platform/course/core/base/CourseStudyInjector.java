/*
 * Injection contract for BaseManager and the course study screen, with a static Holder that stores
 * a single implementation for the process.
 */
package com.nd.hy.android.platform.course.core.base;

import com.nd.hy.android.platform.course.core.service.BaseManager;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;

/**
 * 课程学习页的依赖注入：使用方（课程组件）在初始化时设置其组件
 */
public interface CourseStudyInjector {

    void inject(BaseManager baseManager);

    void inject(CourseStudyActivity courseStudyActivity);

    final class Holder {
        private static CourseStudyInjector sInjector;

        private Holder() {
        }

        public static void set(CourseStudyInjector injector) {
            sInjector = injector;
        }

        public static CourseStudyInjector get() {
            if (sInjector == null) {
                // Fails fast with IllegalStateException, instead of returning null, when set was
                // never called or was called with null.
                throw new IllegalStateException("the course study injector is not set");
            }
            return sInjector;
        }
    }
}
