/*
 * Base for managers that need the HTTP API. The constructor fills mApi and mLog from
 * AppComponentManager, so AppComponentManager.init must run before any manager is built.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.utils.AppComponentManager;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    ClientApi mApi;

    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        AppComponentManager.inject(this);
    }

    public ClientApi getApi() {
        return mApi;
    }
}
