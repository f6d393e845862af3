/*
 * Holds one log row as a DBFlow BaseModel, with an int id beside the fields CacheDataBean also
 * carries; toString prints every field.
 */
package com.nd.hy.androd.cache.log.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 数据库 CacheLog 中的一条日志
 */
public class DbDataBean extends BaseModel {

    /**
     * This is the only field CacheDataBean lacks; it is 0 until set.
     */
    private int id;
    private String uid;
    private int logType;
    private String logContent;
    private String deviceStateMessage;
    private long logTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    @Override
    public String toString() {
        // String concatenation writes null fields as null, e.g. DbDataBean{id=3, uid=null,
        // logType=1, ...}, so rows with missing values still print.
        return "DbDataBean{id=" + id + ", uid=" + uid + ", logType=" + logType + ", logContent=" + logContent
                + ", deviceStateMessage=" + deviceStateMessage + ", logTime=" + logTime + "}";
    }
}
