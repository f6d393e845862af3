/*
 * Carries one log entry: user id, an int log type, the content, a device state message and a long
 * time. These are the same fields DbDataBean stores, minus its row id.
 */
package com.nd.hy.androd.cache.log.model;

/**
 * 一条缓存日志：由 saveDataToCache 转成 JSON 交给 Logger
 */
public class CacheDataBean {

    private String uid;
    /**
     * The primitive fields start at 0 and the strings at null until their setters run.
     */
    private int logType;
    private String logContent;
    private String deviceStateMessage;
    private long logTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public String getDeviceStateMessage() {
        return deviceStateMessage;
    }

    public void setDeviceStateMessage(String deviceStateMessage) {
        this.deviceStateMessage = deviceStateMessage;
    }

    public long getLogTime() {
        return logTime;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }
}
