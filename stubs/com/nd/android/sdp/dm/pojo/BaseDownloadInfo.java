// Stand-in for the SDP download manager's BaseDownloadInfo.
package com.nd.android.sdp.dm.pojo;

public class BaseDownloadInfo implements IDownloadInfo {
    String filePath;
    long currentSize;
    long totalSize;

    public void set(String filePath, long currentSize, long totalSize) {
        this.filePath = filePath;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    @Override public String getFilePath() { return filePath; }

    @Override public long getCurrentSize() { return currentSize; }

    @Override public long getTotalSize() { return totalSize; }
}
