/*
 * Holds one lazily built Retrofit ClientApi in an enum singleton. getClientApi checks the field
 * under the enum's lock and, when it is empty, runs a Dagger members injector fed by a provider
 * that calls createClientApi, which fills the @Inject field; later calls return that same
 * instance. The REST adapter sends requests through UcClient and converts bodies with a snake_case
 * copy of the shared mapper.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.ele.platform.data.client.ClientApi;
import com.nd.sdp.android.uc.client.UcClient;

import javax.inject.Inject;
import javax.inject.Provider;

import dagger.internal.MembersInjectors;
import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * 平台服务：ClientApi 指向资源网关（ExamDataConfig 的资源网关地址，每次请求时读取），首次使用时注入
 */
public enum PlatformServiceManager {
    INSTANCE;

    @Inject
    ClientApi mClientApi;

    public synchronized ClientApi getClientApi() {
        // The method is synchronized, so two callers arriving first still build only one client;
        // once injection has run the field is non-null and this branch is skipped.
        if (mClientApi == null) {
            PlatformServiceManager_MembersInjector.create(MembersInjectors.<Enum<PlatformServiceManager>>noOp(),
                    new Provider<ClientApi>() {
                        @Override
                        public ClientApi get() {
                            return createClientApi();
                        }
                    }).injectMembers(this);
        }
        return mClientApi;
    }

    private static ClientApi createClientApi() {
        // copy() leaves the shared mapper's naming untouched, so other users of ObjectMapperUtils
        // keep their own field names, while this adapter maps a Java userId to the JSON key
        // user_id.
        return new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    @Override
                    public String getUrl() {
                        return ExamDataConfig.getInstance().getResGatewayBaseUrl();
                    }

                    @Override
                    public String getName() {
                        return "platform";
                    }
                })
                .setClient(new UcClient())
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance().copy()
                        .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)))
                .build()
                .create(ClientApi.class);
    }
}
