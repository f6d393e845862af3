/*
 * Builds the ClientApi and the request logger in init and hands them to each BaseManager through
 * inject. init must run before inject, because the injector reads the static fields at injection
 * time and would otherwise supply null.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.impl.BaseManager;
import com.nd.hy.android.sdp.qa.service.impl.BaseManager_MembersInjector;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * 接口组件：ClientApi 的地址在每次请求时取 EleQaConfig 的 host
 */
public class AppComponentManager {

    /**
     * Shared by every manager injected after the last init; a later init replaces both for
     * managers built afterwards only.
     */
    private static ClientApi sApi;
    private static RestAdapter.Log sLog;

    public static synchronized void init() {
        sLog = new RestAdapter.Log() {
            @Override
            public void log(String message) {
                // Request logs go to Android's debug log under the tag ele-qa.
                Log.d("ele-qa", message);
            }
        };
        Endpoint endpoint = new Endpoint() {
            @Override
            public String getUrl() {
                return EleQaConfig.getInstance().getHostUrl();
            }

            @Override
            public String getName() {
                return "ele-qa";
            }
        };
        // Uses a copy of the shared Jackson mapper, so turning off FAIL_ON_UNKNOWN_PROPERTIES
        // affects only this API: unknown response fields are skipped instead of failing the call.
        // BASIC logs the request line and the response status.
        sApi = new RestAdapter.Builder().setEndpoint(endpoint).setClient(new UcClient()).setLog(sLog)
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()
                        .copy().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build().create(ClientApi.class);
    }

    public static void inject(BaseManager manager) {
        BaseManager_MembersInjector.create(() -> sApi, () -> sLog).injectMembers(manager);
    }
}
