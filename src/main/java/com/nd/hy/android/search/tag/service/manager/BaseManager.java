/*
 * Base for service managers. Its constructor injects the Retrofit API and log from the data
 * component, so that holder must be initialized before any manager is created.
 */
package com.nd.hy.android.search.tag.service.manager;

import com.nd.hy.android.search.tag.inject.component.ProDataComponent;
import com.nd.hy.android.search.tag.service.api.ClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {

    @Inject
    ClientApi mApi;

    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        ProDataComponent.Instance.get().inject(this);
    }

    public ClientApi getApi() {
        return mApi;
    }
}
