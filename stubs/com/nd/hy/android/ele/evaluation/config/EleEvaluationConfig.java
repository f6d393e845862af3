// Stand-in for the e-learning evaluation library (com.nd.hy.android.ele.evaluation), not served.
package com.nd.hy.android.ele.evaluation.config;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The evaluation module's settings: the environment it runs in (no evaluation pages are in this app).
 */
public class EleEvaluationConfig {

    private static final EleEvaluationConfig INSTANCE = new EleEvaluationConfig();
    private ProtocolConstant.ENV_TYPE environment;

    public static EleEvaluationConfig getInstance() {
        return INSTANCE;
    }

    public void init(ProtocolConstant.ENV_TYPE environment) {
        this.environment = environment;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return environment;
    }
}
