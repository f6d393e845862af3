// Stand-in for the SDP download manager's BaseDownloadInfo.
package com.nd.android.sdp.dm.pojo;

public class BaseDownloadInfo implements IDownloadInfo {
    String url;
    String filePath;
    long currentSize;
    long totalSize;

    public void set(String url, String filePath, long currentSize, long totalSize) {
        this.url = url;
        this.filePath = filePath;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    @Override public String getUrl() { return url; }

    @Override public String getFilePath() { return filePath; }

    @Override public long getCurrentSize() { return currentSize; }

    @Override public long getTotalSize() { return totalSize; }
}
