// Stand-in for the e-learning collection library (com.nd.ele.collection), not served.
package com.nd.ele.collection.config;

import android.content.Context;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The e-learning collection module's settings: the environment it runs in (favorites themselves go
 * through the collections component).
 */
public class EleCollectionConfig {

    private static final EleCollectionConfig INSTANCE = new EleCollectionConfig();
    private ProtocolConstant.ENV_TYPE environment;

    public static EleCollectionConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ProtocolConstant.ENV_TYPE environment) {
        this.environment = environment;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return environment;
    }
}
