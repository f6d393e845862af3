/*
 * Unchecked exception holding only a detail message, with no cause.
 */
package com.nd.hy.android.elearning.mystudy.request.exception;

public class BizException extends RuntimeException {

    public BizException(String detail) {
        super(detail);
    }
}
