/*
 * Server error body with a code and a message; only the message can be changed after it is read.
 */
package com.nd.hy.android.ele.exam.data.service.api;

/**
 * 服务端错误体 {"code", "message"}
 */
public class ErrorEntry {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
