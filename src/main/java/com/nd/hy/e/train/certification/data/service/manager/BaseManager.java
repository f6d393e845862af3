/*
 * Base for service managers. Its constructor injects ClientApi and the log from ProDataComponent.
 */
package com.nd.hy.e.train.certification.data.service.manager;

import com.nd.hy.e.train.certification.data.inject.component.ProDataComponent;
import com.nd.hy.e.train.certification.data.service.api.ClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    ClientApi mApi;

    @Inject
    RestAdapter.Log mLog;

    /**
     * ProDataComponent.Instance.init must have run first. Otherwise get() returns null and this
     * line throws.
     */
    public BaseManager() {
        ProDataComponent.Instance.get().inject(this);
    }

    public ClientApi getApi() {
        return mApi;
    }
}
