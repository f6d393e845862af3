/*
 * Base for the data-layer managers. Its constructor asks the shared DataComponent to inject the
 * Retrofit client API, the resource gateway API and a log, which subclasses then reach through the
 * getters and log.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.inject.component.DataComponent;
import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    ClientApi mApi;

    @Inject
    ResGatewayApi mResGatewayApi;

    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        // Injection runs in the constructor, so the fields are set before any subclass method can
        // use them.
        DataComponent.Instance.get().inject(this);
    }

    public ClientApi getApi() {
        return mApi;
    }

    public ResGatewayApi getResGatewayApi() {
        return mResGatewayApi;
    }

    /**
     * 自定义的 Log
     */
    public void log(String msg) {
        mLog.log(msg);
    }
}
