/*
 * Root of the exam data errors; unchecked, so callers need not declare it.
 */
package com.nd.hy.android.ele.exam.data.exception;

/**
 * 测评数据层的异常（非受检）
 */
public class EleExamException extends RuntimeException {

    public EleExamException(String message) {
        super(message);
    }
}
