/*
 * Gives service classes a shared set of three API clients and a log sink. The constructor fills
 * every field by asking the DataComponent instance returned by DataComponent.Instance.get() to
 * inject this object, so the getters and log depend on that injection having run.
 */
package com.nd.hy.android.elearning.compulsorynew.data.service.impl;

import com.nd.hy.android.elearning.compulsorynew.data.inject.component.DataComponent;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

public class BaseManager {
    @Inject ClientApi mApi;
    @Inject ClientApiV2 mApiV2;
    @Inject EleClientApi mEleApi;
    @Inject RestAdapter.Log mLog;

    public BaseManager() {
        // Injection happens inside the base constructor, so a subclass finds these fields already
        // set when its own constructor body starts.
        DataComponent.Instance.get().inject(this);
    }

    public ClientApi getApi() {
        return mApi;
    }

    public ClientApiV2 getApiV2() {
        return mApiV2;
    }

    public EleClientApi getEleApi() {
        return mEleApi;
    }

    public void log(String message) {
        mLog.log(message);
    }

}
