/*
 * Availability result for one package, filled directly through public fields.
 */
package com.nd.module_emotionmall.sdk.model;

/**
 * 表情包的可用性：不可用时 error 为服务端给的错误码
 */
public class ResultPostCheckEmotionAvailable {
    public String pkgId;
    public boolean available;
    public String error;

    public String getError() {
        return error;
    }
}
