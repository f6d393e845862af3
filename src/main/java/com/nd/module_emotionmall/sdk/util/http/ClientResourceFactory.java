/*
 * Creates ClientResource instances preset with fixed TENID/TENKEY headers, a retry delay, zero
 * retry attempts and a 20-second connection timeout; both build overloads go through
 * addCommonHeader.
 */
package com.nd.module_emotionmall.sdk.util.http;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * 网络框架 {@link ClientResource} 静态工厂。
 */
public class ClientResourceFactory {

    /**
     * This is sent as the TENID header in decimal text, "42012".
     */
    public static final int DEFAULT_TENT_ID = 42012;

    /**
     * The value is in milliseconds: 20000 ms is 20 s.
     */
    public static final int DEFAULT_TIMEOUT_20S = 20000;

    private ClientResourceFactory() {
    }

    /**
     * 创建带公共请求头的 {@link ClientResource}。
     *
     * @param currentUri 请求地址
     * @return the client resource
     */
    public static ClientResource build(String currentUri) {
        ClientResource cr = new ClientResource(currentUri);
        addCommonHeader(cr);
        return cr;
    }

    /**
     * A null builder throws NullPointerException when toString is called.
     */
    public static ClientResource build(StringBuilder currentUri) {
        return build(currentUri.toString());
    }

    /**
     * A null resource is ignored, so this can be applied to resources built elsewhere.
     */
    public static void addCommonHeader(ClientResource cr) {
        if (cr != null) {
            cr.setCustomRequestHead("TENID", String.valueOf(DEFAULT_TENT_ID));
            cr.setCustomRequestHead("TENKEY", "0");
            cr.setRetryDelay(1000);
            cr.setRetryAttempts(0);
            cr.setConnectionTimeout(DEFAULT_TIMEOUT_20S);
        }
    }
}
