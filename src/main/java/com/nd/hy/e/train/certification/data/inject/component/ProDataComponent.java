/*
 * Dagger component over DataClientModule that injects BaseManager. It comes with a static holder
 * for the one component built.
 */
package com.nd.hy.e.train.certification.data.inject.component;

import com.nd.hy.e.train.certification.data.inject.module.DataClientModule;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {DataClientModule.class})
public interface ProDataComponent {

    void inject(BaseManager baseManager);

    // get returns null until init runs. BaseManager's constructor calls get().inject, so init must
    // come first.
    class Instance {
        private static ProDataComponent sComponent;

        public static void init(ProDataComponent component) {
            sComponent = component;
        }

        public static ProDataComponent get() {
            return sComponent;
        }
    }
}
