/*
 * Eager singleton whose afterCreate builds the Dagger component and installs it in
 * AppComponent.Instance. This has to happen before any BaseManager is constructed, because its
 * constructor calls AppComponent.Instance.get().inject(this) and would fail on a null component.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;
import com.nd.hy.android.e.exam.center.main.view.inject.component.DaggerAppComponent;
import com.nd.hy.android.hermes.frame.HermesAppHelper;

/**
 * 运行时环境：创建考试中心的注入组件
 */
public class ExamCenterAppHelper extends HermesAppHelper {

    private static final ExamCenterAppHelper INSTANCE = new ExamCenterAppHelper();

    public static ExamCenterAppHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected void afterCreate() {
        AppComponent.Instance.init(DaggerAppComponent.builder().build());
    }

    @Override
    protected void onDestroy() {
    }
}
