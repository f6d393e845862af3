/*
 * Picks the base URL for the tag gateway from a fixed chain of sources, falling back to a
 * per-environment default. The same key name is used for both the key-component lookup and the
 * component property read. The app key is passed through unchanged.
 */
package com.nd.hy.android.search.tag.config;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 运行环境参数读取帮助类
 */
public class EleSearchTagPropertyHelper {
    public static final String COMPONENT_ID = "com.nd.sdp.component.eltag";
    public static final String COMPONENT_FLAG = "etag";

    /**
     * BASE_URL and ENV_PARAM share the same value, so the key-component lookup and the component
     * property read use one name.
     */
    public final static String BASE_URL = "host";
    public final static String ENV_PARAM = "host";

    /**
     * 依次从秘钥组件、外部传入的链接、sdp平台获取url，都读不到则按环境使用默认链接
     */
    public static String getBaseUrl(ProtocolConstant.ENV_TYPE env, String platformBaseUrl, String sdkBaseUrl) {
        String baseUrl;

        //从秘钥组件中获取
        baseUrl = EleConfigPropertyUtils.getServerHost(COMPONENT_ID, COMPONENT_FLAG, BASE_URL);
        // An empty host counts as missing; for example an empty host and a non-empty
        // platformBaseUrl returns the platform URL.
        if (null != baseUrl && !baseUrl.isEmpty()) {
            Log.v("devtag", "秘钥组件获取的url=" + baseUrl);
            return baseUrl;
        }

        //从外部配置的链接获取
        if (!TextUtils.isEmpty(platformBaseUrl)) {
            baseUrl = platformBaseUrl;
            Log.v("devtag", "使用外围的url=" + baseUrl);
            return baseUrl;
        }

        // 从sdp平台中获取
        if (!TextUtils.isEmpty(sdkBaseUrl)) {
            baseUrl = sdkBaseUrl;
            Log.v("devtag", "使用sdp的url=" + baseUrl);
            return baseUrl;
        }

        //从默认链接获取
        switch (env) {
            case DEV:
                baseUrl = "http://elearning-tag-gateway.dev.example";
                break;
            case TEST:
                baseUrl = "http://elearning-tag-gateway.debug.example";
                break;
            case PRE_FORMAL:
                baseUrl = "http://elearning-tag-gateway.beta.example";
                break;
            case FORMAL:
                baseUrl = "http://elearning-tag-gateway.formal.example";
                break;
            case AWS:
                baseUrl = "http://elearning-tag-gateway.aws.example";
                break;
            // Any environment not listed above falls through to this default.
            default:
                baseUrl = "http://elearning-tag-gateway.awsca.example";
                break;
        }
        Log.v("devtag", "默认的url=" + baseUrl);
        return baseUrl;
    }

    /**
     * The environment is ignored; the given key is returned as is, null included.
     */
    public static String getAppKey(ProtocolConstant.ENV_TYPE env, String platformAppKey) {
        return platformAppKey;
    }

}
