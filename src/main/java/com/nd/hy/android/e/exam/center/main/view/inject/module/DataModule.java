/*
 * Dagger module that supplies three singletons: a logging sink, the ClientApi proxy created by
 * Retrofit 1, and a DataLayer around a new ExamCenterManager.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.module;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.e.exam.center.data.config.ExamCenterDataConfig;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.data.service.manager.ExamCenterManager;
import com.nd.hy.android.ele.exam.data.common.BasicErrorHandler;
import com.nd.sdp.android.uc.client.UcClient;

import javax.inject.Singleton;

import dagger.Provides;
import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * Retrofit 1 的 ClientApi（地址取自 ExamCenterDataConfig，每次请求时读取，带 UC 鉴权，JSON 字段为下划线命名）与 DataLayer
 */
@dagger.Module
public class DataModule {

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log) {
        // copy() gives a separate ObjectMapper, so switching it to snake case leaves the shared
        // mapper untouched. Under snake case the field examId maps to the key exam_id.
        ObjectMapper mapper = ObjectMapperUtils.getMapperInstance().copy()
                .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
        return new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    // This reads ExamCenterDataConfig.getInstance() without a null check, so
                    // setInstance must have run before the first request is made.
                    @Override
                    public String getUrl() {
                        return ExamCenterDataConfig.getInstance().getBaseUrl();
                    }

                    @Override
                    public String getName() {
                        return "exam-center";
                    }
                })
                .setLog(log)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new UcClient())
                .setConverter(new JacksonConverter(mapper))
                .setErrorHandler(new BasicErrorHandler())
                .build()
                .create(ClientApi.class);
    }

    @Provides
    @Singleton
    public RestAdapter.Log provideLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String msg) {
                // Writes every Retrofit log line at debug level under one fixed tag.
                Log.d("exam center data", msg);
            }
        };
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer() {
        return new DataLayer(new ExamCenterManager());
    }
}
