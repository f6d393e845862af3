/*
 * Declares what the data component supplies and keeps one process-wide instance that callers can
 * replace or let be built on first use.
 */
package com.nd.hy.android.ele.exam.data.inject.component;

import com.nd.hy.android.ele.exam.data.inject.module.DataModule;
import com.nd.hy.android.ele.exam.data.service.manager.BaseManager;

import javax.inject.Singleton;

import retrofit.RestAdapter;

/**
 * 测评数据层的注入组件：为 BaseManager 提供 ClientApi、ResGatewayApi 与日志
 */
@Singleton
@dagger.Component(modules = DataModule.class)
public interface DataComponent {

    void inject(BaseManager baseManager);

    /**
     * 考试服务端（ExamDataConfig 的 BaseUrl）的 RestAdapter
     */
    RestAdapter restAdapter();

    /**
     * get builds a default component only if none is set; a later init swaps the instance for the
     * following gets, and init(null) makes the next get build a default again.
     */
    class Instance {

        private static DataComponent sComponent;

        public static void init(DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerDataComponent.builder().build();
            }
            return sComponent;
        }
    }
}
