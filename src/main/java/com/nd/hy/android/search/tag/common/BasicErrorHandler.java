/*
 * Turns Retrofit failures into RuntimeExceptions and always keeps the original error as the cause.
 * The message is the server's JSON "message" field when an HTTP error body has one; otherwise it
 * is Retrofit's own message.
 */
package com.nd.hy.android.search.tag.common;

import java.util.Map;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * 错误处理：HTTP 错误取服务端返回的 message，其它用 Retrofit 的信息
 */
public class BasicErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError error) {
        if (error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null) {
            try {
                Object message = ((Map<?, ?>) error.getBodyAs(Map.class)).get("message");
                if (message != null) {
                    return new RuntimeException(message.toString(), error);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return new RuntimeException(error.getMessage(), error);
    }
}
