/*
 * Chooses the training service base URL in this order: the host argument when it is non-empty,
 * then the host property of the component registered under the train certification key, then a
 * fixed address per environment.
 */
package com.nd.hy.android.e.train.certification.library;

import android.text.TextUtils;

import com.nd.hy.android.e.train.certification.library.common.CmpConstants;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 培训认证的服务端地址：秘钥组件的 host 优先，其次组件属性 host，否则按环境
 */
public class TrainCertificationPropertyHelper {

    public static String getBaseUrl(ProtocolConstant.ENV_TYPE environment, String host) {
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        // A missing component yields a null property, which falls through to the environment
        // defaults just like an empty one.
        ComponentBase component = AppFactory.instance().getComponent(CmpConstants.URL_TRAIN_CERTIFICATION);
        String property = component == null ? null : component.getProperty("host");
        if (!TextUtils.isEmpty(property)) {
            return property;
        }
        switch (environment) {
            case DEV:
                return "http://elearning-train-gateway.dev.example";
            case TEST:
                return "http://elearning-train-gateway.debug.example";
            case PRE_FORMAL:
                return "http://elearning-train-gateway.beta.example";
            // Every environment other than the three listed uses this address.
            default:
                return "http://elearning-train-gateway.edu.example";
        }
    }
}
