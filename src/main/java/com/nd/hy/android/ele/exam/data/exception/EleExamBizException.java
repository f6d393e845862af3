/*
 * Business error from the server that carries only a message.
 */
package com.nd.hy.android.ele.exam.data.exception;

/**
 * 服务端返回的业务错误（无错误体）
 */
public class EleExamBizException extends EleExamException {

    public EleExamBizException(String message) {
        super(message);
    }
}
