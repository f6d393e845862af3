/*
 * Supplies a Retrofit RestAdapter builder with request logging turned off.
 */
package com.nd.sdp.android.module.fine.data.api;

import retrofit.RestAdapter;

/**
 * RestAdapter 构造
 */
public class BizClient {

    public static RestAdapter.Builder getBuilder() {
        return new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.NONE);
    }
}
