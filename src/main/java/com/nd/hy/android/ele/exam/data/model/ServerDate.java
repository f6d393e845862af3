/*
 * Holds the server time as one raw string, left unparsed here.
 */
package com.nd.hy.android.ele.exam.data.model;

/**
 * 服务器时间（ISO 8601）
 */
public class ServerDate {

    private String date;

    public String getDate() {
        return date;
    }
}
