/*
 * Builds one Retrofit BizProtocol client on first use and caches it in a static field. The
 * endpoint is read from RecommendInitHelper.getHostUrl at that moment, so the host must already be
 * resolved, and a later host change does not reach the cached client.
 */
package com.nd.sdp.android.module.fine.data.manager;

import com.nd.sdp.android.module.fine.RecommendInitHelper;
import com.nd.sdp.android.module.fine.data.api.BizClient;
import com.nd.sdp.android.module.fine.data.api.BizProtocol;

import retrofit.RestAdapter;

public class BaseManager {
    public static final int DEFAULT_SIZE = 20;
    public static final int DEFAULT_PAGE = 0;
    public static final int DEFAULT_STATUS = 1;
    private static BizProtocol sApi;

    public static BizProtocol getBizApi() {
        // Built only once; every later call returns the same client.
        if (sApi == null) {
            RestAdapter restAdapter = BizClient.getBuilder()
                    .setEndpoint(RecommendInitHelper.getHostUrl())
                    .build();
            sApi = restAdapter.create(BizProtocol.class);
        }
        return sApi;

    }
}
