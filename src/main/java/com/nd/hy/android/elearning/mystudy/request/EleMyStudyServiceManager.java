/*
 * Holds a ClientApi filled in by the shared injection component during construction, so
 * EleMyStudyManagerComponent.Instance.init must run before any instance is created.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;

import javax.inject.Inject;

public class EleMyStudyServiceManager {

    @Inject
    ClientApi                mClientApi;

    public EleMyStudyServiceManager() {
        //noinspection ConstantConditions
        EleMyStudyManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi(){
        return mClientApi;
    }
}
