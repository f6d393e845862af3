/*
 * Dagger module that keeps the Context and network Client given to its constructor and hands them
 * out through its provider methods. The share service URL is a separate static value. It is shared
 * by all instances and stays null until setPlatformUrl or setPLATFORM is called.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;

import com.nd.hy.android.share.request.config.EleUrlSharePlatform;

import dagger.Module;
import dagger.Provides;

import retrofit.client.Client;

/**
 * 分享的数据依赖：Context、网络 Client 与分享服务地址
 */
@Module
public class EleShareDataModule {

    private static String sPlatformUrl;

    private final Context mContext;
    private final Client mClient;

    public EleShareDataModule(Context context, Client client) {
        mContext = context;
        mClient = client;
    }

    public static void setPlatformUrl(String platformUrl) {
        sPlatformUrl = platformUrl;
    }

    public static void setPLATFORM(EleUrlSharePlatform platform) {
        // A null platform throws NullPointerException here, and the stored URL is left unchanged.
        sPlatformUrl = platform.getBaseUrl();
    }

    public static String getPlatformUrl() {
        return sPlatformUrl;
    }

    @Provides
    public Context provideContext() {
        return mContext;
    }

    @Provides
    public Client provideClient() {
        return mClient;
    }
}
