/*
 * Supplies, through Dagger, the pieces of one Retrofit REST client and the ClientApi built from
 * them. Each provider method returns a fresh object. provideClientApi receives the logger,
 * converter, interceptor, error handler and HTTP client as parameters and wires them into a
 * RestAdapter. Every request passes through addRequestHeaders, and every log line the adapter
 * produces passes through logMessage.
 */
package com.nd.hy.android.search.tag.inject.module;

import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.search.tag.common.BasicErrorHandler;
import com.nd.hy.android.search.tag.common.JsonConverter;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.sdp.android.uc.client.UcClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@Module
public class DataClientModule {
    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log logger, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {
        EleSearchTagPlatform eleSearchTagPlatform = EleSearchTagPlatform.getInstance();
        // The endpoint is read from the platform singleton when this adapter is built. Log level
        // FULL hands headers and bodies to the logger, which is why logMessage filters out the
        // authorization header.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(eleSearchTagPlatform.getBaseUrl()).setLog(logger).setConverter(converter).setClient(client).setRequestInterceptor(interceptor).setErrorHandler(errorHandler).setLogLevel(RestAdapter.LogLevel.FULL).build();
        return adapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // Headers are added per request, so the device type and app key are read each time a call
        // is made, not once here.
        return DataClientModule::addRequestHeaders;
    }

    // Adds the terminal type and the app key authorization to every request.
    static void addRequestHeaders(RequestInterceptor.RequestFacade requestFacade) {
        // Tablets send one terminal code and all other devices send another.
        if (AndroidUtil.isTabletDevice()) {
            requestFacade.addHeader("x-terminal-code", "3002");
        } else {
            requestFacade.addHeader("x-terminal-code", "3001");
        }
        String client_id = ElearningConfigs.getSyncAppKey();
        requestFacade.addHeader("X-Gaea-Authorization", "GAEA id=\"" + client_id + "\"");
    }

    static void logMessage(String message) {
        // The app key header is not logged.
        if (!message.startsWith("X-Gaea-Authorization")) {
            Log.d("ele-search-tag", message);
        }
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return DataClientModule::logMessage;
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }
}
