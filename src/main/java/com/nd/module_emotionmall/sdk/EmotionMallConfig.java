/*
 * Holds the one base URL that every request builder in EmotionMallHttpCom puts in front of its
 * endpoint path, kept in the single enum constant. setBaseUrl picks one of the fixed server roots
 * from an environment type. setConfigBean can then replace that root with a URL read from a config
 * bean. Order matters: whichever of the two runs last decides the URL, except that an empty
 * configured value never overwrites. Until either runs, getBaseUrl returns null.
 */
package com.nd.module_emotionmall.sdk;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum EmotionMallConfig {

    INSTANCE;

    private static final String EMOTIONMALL_ENVKEY = "EMOTIONMALL_ENVKEY";  // need consistent with in config

    //dev service
    public static final String SERVER_DEV = "http://emotion-dev.example/v0.3";
    //DEBUG service
    public static final String SERVER_TEST = "http://emotion-debug.example/v0.3";
    //压测
    public static final String SERVER_PRESSUER_TEST = "http://emotion-qa.example/v0.3";
    //预发布
    public static final String SERVER_PRE_FORMAL = "http://emotion-beta.example/v0.3";
    //正式环境
    public static final String SERVER_FORMAL = "https://emotion.example/v0.3";
    //AWS环境
    public static final String SERVER_AWS = "http://emotion-aws.example/v0.3";

    public static final String SERVER_DY_E_JIA = "http://emotion-party.example/v0.3";

    /**
     * Null until setBaseUrl or setConfigBean runs; read through getBaseUrl whenever a request URL
     * is built.
     */
    private String mBaseUrl;

    public void setBaseUrl(ProtocolConstant.ENV_TYPE pType) {
        switch (pType) {
            case DEV:
                mBaseUrl = SERVER_DEV;
                break;
            case TEST:
                mBaseUrl = SERVER_TEST;
                break;
            case PRESSUER_TEST:
                mBaseUrl = SERVER_PRESSUER_TEST;
                break;
            case PRE_FORMAL:
                mBaseUrl = SERVER_PRE_FORMAL;
                break;
            case FORMAL:
                mBaseUrl = SERVER_FORMAL;
                break;
            case AWS:
                mBaseUrl = SERVER_AWS;
                break;
            case PARTY_HOME:
                mBaseUrl = SERVER_DY_E_JIA;
                break;
            // Environment types with no case here clear the URL to "", so later request URLs
            // become bare paths such as "/categories".
            default:
                mBaseUrl = "";
                break;
        }
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * configBean must not be null. If the property is missing or empty, the URL chosen by
     * setBaseUrl is kept as it was.
     */
    public void setConfigBean(IConfigBean configBean) {
        String url = configBean.getProperty(EMOTIONMALL_ENVKEY, null);
        if (!TextUtils.isEmpty(url)) {
            mBaseUrl = url;
        }
    }

}
