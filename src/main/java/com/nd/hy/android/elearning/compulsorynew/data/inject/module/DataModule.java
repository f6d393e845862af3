/*
 * Builds the network layer as a Dagger module: three Retrofit 1 REST interfaces, each created from
 * its own RestAdapter that shares one HTTP client, JSON converter, request interceptor, error
 * handler and logger supplied by the other provide methods. The two ClientApi variants take their
 * endpoint from the host in AppFactoryConfWrapper and fall back to the static PLATFORM base URL
 * when that host is blank or its lookup throws. EleClientApi uses PLATFORM's separate base URL
 * directly. Every request carries an authorization header, and full request logging goes to logcat
 * with that header's line dropped.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent;
import com.nd.hy.android.elearning.compulsorynew.CompulsoryInitHelper;
import com.nd.hy.android.elearning.compulsorynew.data.common.BasicErrorHandler;
import com.nd.hy.android.elearning.compulsorynew.data.common.JsonConverter;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.hy.android.elearning.compulsorynew.initial.ComplusoryPlatfrom;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.initial.IPlatform;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.frame.util.AppContextUtils;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class DataModule {

    /**
     * Default platform whose base URLs serve as endpoint fallbacks; it is read when an adapter is
     * built, so reassigning it later does not redirect an API instance already created.
     */
    @Restore
    public static IPlatform PLATFORM = ComplusoryPlatfrom.FORMAL;

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log logger, Converter converter, RequestInterceptor requestInterceptor,
                                      ErrorHandler errorHandler,
                                      Client client) {
        String url = "";
        // A failing host lookup is logged at debug level and swallowed, leaving url at its initial
        // value; the blank check below then picks the platform base URL, so the failure does not
        // abort building the API.
        try {
            url = AppFactoryConfWrapper.getInstance().getHost();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        if (StringUtil.isBlank(url)) {
            url = PLATFORM.getBaseUrl();
        }
        // LogLevel.FULL sends the headers and bodies of each request and response through the
        // injected logger, which drops the authorization header line.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setLog(logger)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return adapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public ClientApiV2 provideClientApiV2(RestAdapter.Log logger, Converter converter, RequestInterceptor requestInterceptor,
                                          ErrorHandler errorHandler, Client client) {
        String url = "";
        Ln.d("Compulsory provideClientApiV2 get url again start");
        // When the component exists, initProtect runs before the host is read, so the lookup sees
        // whatever that call sets up; otherwise the same lookup and fallback run without it.
        // Either branch resolves the endpoint as provideClientApi does, e.g. a blank host gives
        // PLATFORM.getBaseUrl().
        if (CompulsoryComponent.sComponent != null) {
            CompulsoryInitHelper.initProtect(AppContextUtils.getContext(), CompulsoryComponent.sComponent);
            try {
                url = AppFactoryConfWrapper.getInstance().getHost();
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
            Ln.d("Compulsory provideClientApiV2 get url again end :" + url);
            if (StringUtil.isBlank(url)) {
                url = PLATFORM.getBaseUrl();
            }
        } else {
            try {
                url = AppFactoryConfWrapper.getInstance().getHost();
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
            if (StringUtil.isBlank(url)) {
                url = PLATFORM.getBaseUrl();
            }
        }

        Ln.d("Compulsory  provideClientApiV2 url:" + url);
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setLog(logger)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return adapter.create(ClientApiV2.class);
    }

    @Provides
    @Singleton
    public EleClientApi provideEleClientApi(RestAdapter.Log logger, Converter converter, RequestInterceptor requestInterceptor,
                                            ErrorHandler errorHandler,
                                            Client client) {
        // Unlike the other two APIs, the endpoint comes only from PLATFORM.getEleBaseUrl(), with
        // no host lookup or fallback.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(PLATFORM.getEleBaseUrl())
                .setLog(logger)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return adapter.create(EleClientApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        // As a singleton, this one UcClient carries the HTTP calls of all three adapters.
        return new UcClient();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // intercept runs for each outgoing request, so Config.getEcnfKey() is read per request and
        // a changed key applies from the next call on.
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade requestFacade) {
                String appKey = "GAEA id=\"" + Config.getEcnfKey() + "\"";
                // The debug line records only that the header was set, not the key itself.
                Ln.d("provideRequestInterceptor:appKey set");
                requestFacade.addHeader("X-Gaea-Authorization", appKey);
            }
        };

    }


    private String getVerName(Context context) {
        String verName;
        try {
            // Reads versionName of this app's own package; any exception, such as a missing
            // package entry, yields the literal "no version name" instead of propagating.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e("DataModule", "Cannot find package and its version info.");
            verName = "no version name";
        }
        return verName;
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        // Sends Retrofit log output to logcat under the tag "data log", except the app key header.
        return new RestAdapter.Log() {
            @Override
            public void log(String msg) {
                // With FULL logging each header is logged as its own line starting with the header
                // name, so this prefix test drops the authorization line while every other line
                // passes.
                if (!msg.startsWith("X-Gaea-Authorization")) {
                    Log.d("data log", msg);
                }
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Wraps the mapper returned by ObjectMapperUtils.getMapperInstance(), so all three
        // adapters read and write JSON through the same converter.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        // Receives the failures of calls made through all three adapters.
        return new BasicErrorHandler();
    }
}
