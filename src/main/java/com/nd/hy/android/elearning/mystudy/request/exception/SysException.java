/*
 * Unchecked exception built from a detail message alone; no cause is kept.
 */
package com.nd.hy.android.elearning.mystudy.request.exception;

public class SysException extends RuntimeException {

    public SysException(String detail) {
        super(detail);
    }
}
