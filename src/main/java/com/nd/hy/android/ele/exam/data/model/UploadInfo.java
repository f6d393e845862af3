/*
 * Holds a path and a session string for an upload; both are read-only.
 */
package com.nd.hy.android.ele.exam.data.model;

/**
 * 附件上传签名
 */
public class UploadInfo {

    private String path;
    private String session;

    public String getPath() {
        return path;
    }

    public String getSession() {
        return session;
    }
}
