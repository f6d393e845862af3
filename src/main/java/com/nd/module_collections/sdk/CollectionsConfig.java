/*
 * Singleton holding the collections service base URL. setBaseUrl always overwrites it with the
 * address for the environment type, while setConfigBean replaces it only when the config has a
 * non-empty COLLECTIONS_ENVKEY, so the configured address wins only if setConfigBean is called
 * after setBaseUrl.
 */
package com.nd.module_collections.sdk;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 收藏服务地址。服务配置的 COLLECTIONS_ENVKEY 优先，地址仍为空时才按环境取。
 */
public enum CollectionsConfig {

    /**
     * The only instance; its field is shared by all callers.
     */
    INSTANCE;

    private static final String COLLECTIONS_ENVKEY = "COLLECTIONS_ENVKEY";  // need consistent with in config

    public static final String SERVER_DEV = "http://collections-dev.example/v0.1";
    public static final String SERVER_TEST = "http://collections-debug.example/v0.1";
    public static final String SERVER_PRESSUER_TEST = "http://collections-qa.example/v0.1";
    public static final String SERVER_PRE_FORMAL = "http://collections-beta.example/v0.1";
    public static final String SERVER_FORMAL = "https://collections.example/v0.1";
    public static final String SERVER_AWS = "http://collections-aws.example/v0.1";
    public static final String SERVER_DY_E_JIA = "http://collections-party.example/v0.1";

    /**
     * Null until a setter runs.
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
            default:
                // Environment types without a case leave the address empty.
                mBaseUrl = "";
                break;
        }
    }

    /**
     * May return null or empty when no environment matched and no config value was set.
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setConfigBean(IConfigBean configBean) {
        // A missing or empty property keeps the current address.
        String url = configBean.getProperty(COLLECTIONS_ENVKEY, null);
        if (!TextUtils.isEmpty(url)) {
            mBaseUrl = url;
        }
    }
}
