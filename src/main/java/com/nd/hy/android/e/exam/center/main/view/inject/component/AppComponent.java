/*
 * Dagger component that injects the page base classes and BaseManager, with a static holder for
 * the component that was built.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.component;

import com.nd.hy.android.e.exam.center.data.service.manager.BaseManager;
import com.nd.hy.android.e.exam.center.main.view.base.BaseActivity;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.inject.module.DataModule;

import javax.inject.Singleton;

/**
 * 考试中心的注入组件：页面得到 DataLayer，BaseManager 得到 ClientApi 与日志
 */
@Singleton
@dagger.Component(modules = DataModule.class)
public interface AppComponent {

    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);

    void inject(BaseDialogFragment fragment);

    void inject(BaseManager baseManager);

    /**
     * Holds the component set by init. get returns null before then, and a later init replaces the
     * component for callers that fetch it afterwards.
     */
    class Instance {
        private static AppComponent sComponent;

        public static void init(AppComponent component) {
            sComponent = component;
        }

        public static AppComponent get() {
            return sComponent;
        }
    }
}
