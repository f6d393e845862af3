package com.nd.hy.android.e.exam.center.data.service.manager;

import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * Every manager gets its API client and log from here, injected when it is built.
 */
public class BaseManager {

    @Inject
    ClientApi mApi;

    @Inject
    RestAdapter.Log mLog;

    public BaseManager() {
        AppComponent.Instance.get().inject(this);
    }

    public ClientApi getApi() {
        return mApi;
    }
}
