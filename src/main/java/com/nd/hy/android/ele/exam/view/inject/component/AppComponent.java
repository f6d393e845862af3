/*
 * Dagger component that injects the data layers into the exam base fragments and base dialog
 * fragments, and keeps one lazily built process-wide instance.
 */
package com.nd.hy.android.ele.exam.view.inject.component;

import com.nd.hy.android.ele.exam.view.base.BaseDialogFragment;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.inject.module.AppModule;

import javax.inject.Singleton;

/**
 * Gives the exam pages their data layers.
 */
@Singleton
@dagger.Component(modules = AppModule.class)
public interface AppComponent {

    void inject(BaseFragment fragment);

    void inject(BaseDialogFragment dialogFragment);

    class Instance {

        private static AppComponent sComponent;

        /**
         * Synchronized so that concurrent first calls build only one component; every later call
         * returns the cached one.
         */
        public static synchronized AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerAppComponent.builder().build();
            }
            return sComponent;
        }
    }
}
