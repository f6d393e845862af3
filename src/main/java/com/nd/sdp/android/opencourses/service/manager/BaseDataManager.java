package com.nd.sdp.android.opencourses.service.manager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.opencourses.OpenCoursesInitHelper;
import com.nd.sdp.android.opencourses.service.api.ClientApi;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * 接口: 地址为 OpenCoursesInitHelper.getBaseUrl(), 地址变了重建
 */
public class BaseDataManager {

    static ClientApi mApi;
    private static String sEndpoint;
    RestAdapter.Log mLog;

    protected static synchronized ClientApi getApi() {
        String endpoint = OpenCoursesInitHelper.getBaseUrl();
        if (mApi == null || !endpoint.equals(sEndpoint)) {
            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mApi = new RestAdapter.Builder().setEndpoint(endpoint).setClient(new UcClient())
                    .setConverter(new JacksonConverter(mapper)).build().create(ClientApi.class);
            sEndpoint = endpoint;
        }
        return mApi;
    }
}
