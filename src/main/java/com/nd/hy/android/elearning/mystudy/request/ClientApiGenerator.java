/*
 * Builds a Retrofit 1 implementation of the interface clazz for the given base URL, HTTP client
 * and request interceptor. It uses a JsonConverter over the shared ObjectMapper and a
 * RetrofitErrorHandler for failed calls. Each call makes a new RestAdapter, and the result is not
 * cached here.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.mystudy.request.common.JsonConverter;
import com.nd.hy.android.elearning.mystudy.request.common.RetrofitErrorHandler;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * 生成 Retrofit 接口
 */
public class ClientApiGenerator {

    public static <T> T buildApi(Class<T> clazz, String baseUrl, RequestInterceptor interceptor, Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new RetrofitErrorHandler())
                .build()
                .create(clazz);
    }
}
