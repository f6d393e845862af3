/*
 * Dagger component, built from DataLayerModule, that injects SearchTagView. Its nested holder
 * keeps the built instance in a static field so the view's constructor can reach it.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.inject.module.DataLayerModule;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = DataLayerModule.class)
public interface ProAppComponent {
    void inject(SearchTagView searchTagView);

    /**
     * Static holder for the component that SearchTagView injects from.
     */
    class Instance {
        static ProAppComponent sComponent;

        public static void init(ProAppComponent component) {
            sComponent = component;
        }

        public static ProAppComponent get() {
            // Returns null until init is called from EleSearchTagAppHelper.afterCreate;
            // SearchTagView's constructor would then throw.
            return sComponent;
        }
    }
}
