/*
 * Exam data error for data or system faults, carrying a message.
 */
package com.nd.hy.android.ele.exam.data.exception;

/**
 * 数据或系统错误
 */
public class SysException extends EleExamException {

    public SysException(String message) {
        super(message);
    }
}
