/*
 * Provides Retrofit 1 clients for the exam server and the resource gateway, plus a debug log that
 * both share. Both adapters come from createRestAdapter, which fixes the HTTP client, the JSON
 * converter, the error handler and the header interceptor, so they differ only in endpoint.
 * ClientApi is created from the singleton exam adapter, while ResGatewayApi gets its own adapter
 * that is not exposed elsewhere.
 */
package com.nd.hy.android.ele.exam.data.inject.module;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.common.BasicErrorHandler;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;
import com.nd.sdp.android.uc.client.UcClient;

import java.util.Map;

import javax.inject.Singleton;

import dagger.Provides;
import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * Retrofit 1 的 ClientApi 与 ResGatewayApi：地址取自 ExamDataConfig（每次请求时读取），
 * 带 UC 鉴权与配置的请求头，JSON 字段为下划线命名
 */
@dagger.Module
public class DataModule {

    @Provides
    @Singleton
    public RestAdapter provideRestAdapter(RestAdapter.Log log) {
        // Because the URL is looked up through the endpoint, changes to ExamDataConfig reach later
        // requests without rebuilding the adapter.
        return createRestAdapter(new Endpoint() {
            @Override
            public String getUrl() {
                return ExamDataConfig.getInstance().getBaseUrl();
            }

            @Override
            public String getName() {
                return "exam";
            }
        }, log);
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter restAdapter) {
        return restAdapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public ResGatewayApi provideResGatewayApi(RestAdapter.Log log) {
        return createRestAdapter(new Endpoint() {
            @Override
            public String getUrl() {
                return ExamDataConfig.getInstance().getResGatewayBaseUrl();
            }

            @Override
            public String getName() {
                return "res_gateway";
            }
        }, log).create(ResGatewayApi.class);
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String msg) {
                // Lines go to Android's debug log under the tag "exam data"; at BASIC level they
                // cover method, URL and status, not bodies.
                Log.d("exam data", msg);
            }
        };
    }

    private RestAdapter createRestAdapter(Endpoint endpoint, RestAdapter.Log log) {
        // The shared mapper is copied so the snake-case naming applies only here; for example a
        // field questionId maps to question_id.
        ObjectMapper mapper = ObjectMapperUtils.getMapperInstance().copy()
                .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLog(log)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setClient(new UcClient())
                .setConverter(new JacksonConverter(mapper))
                .setErrorHandler(new BasicErrorHandler())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The map is read on every request; null adds no headers, and each entry
                        // becomes one header.
                        Map<String, String> headers = ExamDataConfig.getInstance().getRequestHeaderMap();
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                request.addHeader(header.getKey(), header.getValue());
                            }
                        }
                    }
                })
                .build();
    }
}
