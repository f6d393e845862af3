/*
 * Provides the module's two Retrofit service proxies, each built lazily on first request and
 * cached in a static field. Both share one interceptor that appends an app_id query parameter
 * taken from Config.sClientId.
 */
package com.nd.sdp.android.module.mutual.manager;

import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.manager.api.BizProtocol;
import com.nd.sdp.android.module.mutual.manager.api.OldProtocol;
import com.nd.sdp.android.mutual.frame.service.BizClient;
import com.nd.sdp.android.uc.client.UcOkClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * api 集合类
 *
 */
public class BaseManager {

    public static final int DEFAULT_PAGE = 0;
    public static final int DEFAULT_SIZE = 20;
    public static final int DEFAULT_STATUS = 1;
    private static BizProtocol sApi;
    private static OldProtocol sOldApi;

    /**
     * Config.sClientId is read on every request, so setting it later still takes effect; while it
     * is 0, no app_id is added.
     */
    private static RequestInterceptor interceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            if (Config.sClientId != 0) {
                request.addEncodedQueryParam("app_id", String.valueOf(Config.sClientId));
            }
        }
    };
    /**
     * 新接口
     */
    public static BizProtocol getBizApi() {
        // The endpoint comes from Config.PLATFORM on the first call only; changing PLATFORM
        // afterwards does not rebuild the cached proxy.
        if (sApi == null) {
            RestAdapter restAdapter = BizClient.getBuilder()
                    .setEndpoint(Config.PLATFORM.getBaseUrl())
                    .setRequestInterceptor(interceptor)
                    .build();
            sApi = restAdapter.create(BizProtocol.class);
        }
        return sApi;
    }

    /**
     * 老接口
     */
    public static OldProtocol getOldApi() {
        if (sOldApi == null) {
            // Works like getBizApi but uses UcOkClient as the HTTP client and the platform's old
            // base URL.
            RestAdapter restAdapter = BizClient.getBuilder()
                    .setClient(new UcOkClient())
                    .setEndpoint(Config.PLATFORM.getOldBaseUrl())
                    .setRequestInterceptor(interceptor)
                    .build();
            sOldApi = restAdapter.create(OldProtocol.class);
        }
        return sOldApi;
    }

}
