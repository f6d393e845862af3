/*
 * Server error body with a string code and a message, both read by Jackson; getCode turns the code
 * into an int.
 */
package com.nd.hy.android.elearning.mystudy.request.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 服务端错误信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry {

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    /**
     * 运营错误码 (大于 0); 非数字的错误码为 0
     */
    public int getCode() {
        try {
            // "1001" gives 1001 and "-5" gives -5; null or "E1" throws, and the catch returns 0.
            return Integer.parseInt(code);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getMessage() {
        return message;
    }
}
