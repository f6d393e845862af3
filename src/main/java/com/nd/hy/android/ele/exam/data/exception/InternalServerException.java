/*
 * Wraps a server error entry, using its message as the exception message and exposing its code.
 */
package com.nd.hy.android.ele.exam.data.exception;

import com.nd.hy.android.ele.exam.data.service.api.ErrorEntry;

/**
 * 服务端返回的错误（带错误码与信息）
 */
public class InternalServerException extends EleExamException {

    private final ErrorEntry mErrorEntry;

    /**
     * A null entry throws NullPointerException here.
     */
    public InternalServerException(ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
    }

    public String getCode() {
        return mErrorEntry.getCode();
    }
}
