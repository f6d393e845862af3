/*
 * Unchecked exception carrying a detail message and a cause, whose getCode always reports 400
 * whatever the cause was.
 */
package com.nd.hy.android.elearning.mystudy.request.exception;

public class NetErrorException extends RuntimeException {

    public static final int ERROR_CODE = 400;
    private Integer mStatus;

    public NetErrorException(String detail, Throwable throwable) {
        super(detail, throwable);
        this.mStatus = ERROR_CODE;
    }

    public Integer getCode() {
        return mStatus;
    }
}
