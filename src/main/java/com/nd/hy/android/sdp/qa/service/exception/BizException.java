/*
 * Unchecked exception carrying only a message, so it needs no throws clause.
 */
package com.nd.hy.android.sdp.qa.service.exception;

/**
 * 业务失败，message 为提示语
 */
public class BizException extends RuntimeException {
    public BizException(String message) {
        super(message);
    }
}
