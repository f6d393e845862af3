/*
 * Supplies the context, request interceptor, HTTP client and ClientApi that the component caches
 * as singletons. provideClientApi chooses between a real Retrofit API and a local MockClientApi
 * using the static PLATFORM. A real API takes its host from the app configuration and falls back
 * to the platform's built-in URL when that host is empty. Every request gets an authorization
 * header built from the sync app key.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.EleMyStudyAppHelper;
import com.nd.hy.android.elearning.mystudy.EleMyStudyComponent;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.ClientApiGenerator;
import com.nd.hy.android.elearning.mystudy.request.config.EleMyStudyUrlPlatform;
import com.nd.hy.android.elearning.mystudy.request.mock.MockClientApi;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.StringUtils;
import com.nd.hy.android.frame.ElearningConfigs;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * <pre>
 * 区分app生成Api的类
 *  Module, 为生成依赖注入做准备
 * </pre>
 */
@dagger.Module
public class EleMyStudyDataModule {

    private Context mContext;
    private Client mClient;

    /**
     *
     * @param context app全局的context
     * @param client app网络请求
     */
    public EleMyStudyDataModule(Context context, Client client){
        // Keeps the application context rather than the one passed in, so the singleton does not
        // hold onto an Activity. A null context throws here.
        mContext = context.getApplicationContext();
        mClient = client;
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }


    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor interceptor, Client client) {
        // 加载组件
        if (EleMyStudyComponent.sComponent != null){
            // Registration runs each time this method is called, but the component calls it only
            // once because it caches the result.
            EleMyStudyAppHelper.register(EleMyStudyComponent.sComponent);
        }
        // 是否是模拟模式
        if (!PLATFORM.isMock()) {
            // 从配置文件里读取url信息,如果没有用代码定义
            String baseUrl = AppFactoryConfWrapper.get().getHostByEframe();
            // Example: with PLATFORM left at RELEASE and an empty configured host, the release
            // base URL is used. A non-empty configured host always wins over PLATFORM.
            if (StringUtils.isEmpty(baseUrl)) {
                // 使用当前默认的Url
                baseUrl = PLATFORM.getBaseUrl();
            }

            return ClientApiGenerator.buildApi(ClientApi.class, baseUrl, interceptor, client);
        } else {
            //建立本地化的接口
            return new MockClientApi(context);
        }
    }
    //设置是否以模拟模式跑，一般用于调试， 在App初始化启动前设置
    // 如果设置成模拟模式， 将不用获取真正workflow数据
    public static EleMyStudyUrlPlatform PLATFORM = EleMyStudyUrlPlatform.RELEASE;

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // The app key is read inside intercept, so each request uses the key current at send time
        // instead of one fixed when the interceptor was built.
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                // gaea验证
                String gaeaAuth = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";

                // 设置验证信息
                request.addHeader("X-Gaea-Authorization", gaeaAuth);
            }
        };
    }

    /**
     * Same effect as assigning PLATFORM directly, and the same timing rule applies.
     */
    public static void setPLATFORM(EleMyStudyUrlPlatform PLATFORM) {
        EleMyStudyDataModule.PLATFORM = PLATFORM;
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        // Returns the client given to the constructor unchanged.
        return mClient;
    }
}
