package com.nd.hy.android.elearning.compulsorynew.data.inject.component;

import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The data graph: the REST clients of DataModule, injected into each manager as it is built.
 */
@Singleton
@Component(modules = DataModule.class)
public interface DataComponent {

    void inject(BaseManager manager);

    class Instance {

        private static DataComponent sComponent;

        /**
         * Replaces the graph; the component's init builds a new one so that the clients read the
         * host of the current app config.
         */
        public static void init(DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerDataComponent.create();
            }
            return sComponent;
        }
    }
}
