/*
 * Holds the course data layer's single entry point. init sets up DBFlow with the course database
 * module, then replaces the static instance with one built from the given context, platform, HTTP
 * client and interceptor. getInstance throws until init has run, so init must come first. A later
 * init swaps the instance, while callers keep whatever instance they already fetched. The
 * ClientApi proxy asks the platform for its base URL on each request and converts JSON with a
 * snake_case copy of the shared Jackson mapper.
 */
package com.nd.hy.android.elearning.course.data;

import android.content.Context;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.raizlabs.android.dbflow.config.EleCourseGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zen.android.brite.dbflow.BriteDbFlowInitializer;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.JacksonConverter;

/**
 * 课程数据层入口：init 时登记课程数据库，并以平台地址（每次请求时读取）、给定的 HTTP 客户端与请求拦截器建立 ClientApi
 */
public final class EleCourseClient {

    private static EleCourseClient sInstance;

    private final Context mContext;
    private final CoursePlatform mPlatform;
    private final ClientApi mClientApi;

    private EleCourseClient(Context context, final CoursePlatform platform, Client client, RequestInterceptor interceptor) {
        // Only the application context is kept, so the long-lived instance does not hold an
        // activity.
        mContext = context.getApplicationContext();
        mPlatform = platform;
        // The converter works on a copy of the shared mapper, so the snake_case naming stays local
        // to this API.
        mClientApi = new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    @Override
                    public String getUrl() {
                        // Read on every request rather than once, so a platform whose base URL
                        // changes takes effect without rebuilding the adapter.
                        return mPlatform.getBaseUrl();
                    }

                    @Override
                    public String getName() {
                        return "course";
                    }
                })
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance().copy()
                        .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)))
                .build()
                .create(ClientApi.class);
    }

    public static synchronized void init(Context context, CoursePlatform platform, Client client, RequestInterceptor interceptor) {
        // DBFlow and the course database module are registered before the instance is assigned, so
        // no caller can get an instance ahead of the tables.
        FlowManager.init(new FlowConfig.Builder(context.getApplicationContext()).build());
        FlowManager.initModule(EleCourseGeneratedDatabaseHolder.class);
        new BriteDbFlowInitializer();
        sInstance = new EleCourseClient(context, platform, client, interceptor);
    }

    public static synchronized EleCourseClient getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("EleCourseClient.init has not been called");
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public CoursePlatform getPlatform() {
        return mPlatform;
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }
}
