/*
 * Dagger component, built from DataClientModule, that injects BaseManager's fields, which
 * subclasses inherit. Its nested holder keeps the built instance statically for BaseManager's
 * constructor.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.inject.module.DataClientModule;
import com.nd.hy.android.search.tag.service.manager.BaseManager;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DataClientModule.class)
public interface ProDataComponent {
    void inject(BaseManager manager);

    /**
     * Static holder for the component that the managers inject from.
     */
    class Instance {
        static ProDataComponent sComponent;

        public static void init(ProDataComponent component) {
            sComponent = component;
        }

        public static ProDataComponent get() {
            // Returns null before init, in which case any manager constructor fails with
            // NullPointerException.
            return sComponent;
        }
    }
}
