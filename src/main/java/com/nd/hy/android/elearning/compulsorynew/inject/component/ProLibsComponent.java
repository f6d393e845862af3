package com.nd.hy.android.elearning.compulsorynew.inject.component;

import com.nd.hy.android.elearning.compulsorynew.view.module.DataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The pages' graph: DataLayer from DataLayerModule (built as DaggerProLibsComponent).
 */
@Singleton
@Component(modules = DataLayerModule.class)
public interface ProLibsComponent extends LibsComponent {
}
