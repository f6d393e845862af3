/*
 * Application-level helper kept as one static instance. After creation it initializes the shared
 * data injection component with a newly generated Dagger component; on destroy it does nothing.
 */
package com.nd.hy.android.e.train.certification.library;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.e.train.certification.data.inject.component.DaggerProDataComponent;
import com.nd.hy.e.train.certification.data.inject.component.ProDataComponent;

/**
 * 运行时环境：创建数据注入组件
 */
public class TrainCertificationAppHelper extends HermesAppHelper {

    private static final TrainCertificationAppHelper INSTANCE = new TrainCertificationAppHelper();

    public static TrainCertificationAppHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected void afterCreate() {
        ProDataComponent.Instance.init(DaggerProDataComponent.create());
    }

    @Override
    protected void onDestroy() {
    }
}
