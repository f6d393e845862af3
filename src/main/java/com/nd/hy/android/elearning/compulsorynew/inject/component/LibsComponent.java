/*
 * Declares injection into the three base view classes and keeps one process-wide component in
 * Instance. get builds a DaggerProLibsComponent with its default module the first time it is
 * called, unless init has already supplied a component.
 */
package com.nd.hy.android.elearning.compulsorynew.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;

public interface LibsComponent {

    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(BaseDialogFragment baseDialogFragment);

    class Instance {

        private static LibsComponent sComponent;

        public static void init(@NonNull LibsComponent component) {
            // init overwrites any component held before, including one get built lazily. Objects
            // injected earlier keep the DataLayer from the old graph.
            sComponent = component;
        }

        public static LibsComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProLibsComponent.builder().build();
            }
            return sComponent;
        }
    }
}
