/*
 * Declares the three injection targets and a static Instance holder for the component that serves
 * them. Instance.init must run before get is used. For example, EleMyStudyServiceManager's
 * constructor calls get().inject(this) and throws NullPointerException if init has not run.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 * providers 预设管理器
 * </pre>
 */
public interface EleMyStudyManagerComponent {
    void inject(EleMyStudyServiceManager eleMyStudyServiceManager);
    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);
    class Instance {

        static EleMyStudyManagerComponent sEleCourseManager;

        public static void init(@NotNull EleMyStudyManagerComponent eleCourseComponent) {
            // A later call to init replaces the stored component, and only objects injected
            // afterward see the new one.
            sEleCourseManager = eleCourseComponent;
        }

        public static EleMyStudyManagerComponent get() {
            return sEleCourseManager;
        }
    }
}
