/*
 * Exam data error for an unavailable network, carrying a message.
 */
package com.nd.hy.android.ele.exam.data.exception;

/**
 * 网络不可用
 */
public class NetworkException extends EleExamException {

    public NetworkException(String message) {
        super(message);
    }
}
