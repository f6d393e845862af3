// Stand-in for the SDP download manager's IDownloadInfo: a finished or running download.
package com.nd.android.sdp.dm.pojo;

public interface IDownloadInfo {
    String getFilePath();

    long getCurrentSize();

    long getTotalSize();
}
