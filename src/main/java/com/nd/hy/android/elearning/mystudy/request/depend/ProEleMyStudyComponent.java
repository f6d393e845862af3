package com.nd.hy.android.elearning.mystudy.request.depend;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 我的学习的依赖图
 */
@Singleton
@Component(modules = EleMyStudyDataModule.class)
public interface ProEleMyStudyComponent extends EleMyStudyManagerComponent {
}
