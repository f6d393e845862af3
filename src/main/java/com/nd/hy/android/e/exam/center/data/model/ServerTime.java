/*
 * Server clock value read from a single time field.
 */
package com.nd.hy.android.e.exam.center.data.model;

/**
 * 服务端时间（毫秒时间戳）
 */
public class ServerTime {

    private long time;

    public long getTime() {
        return time;
    }
}
