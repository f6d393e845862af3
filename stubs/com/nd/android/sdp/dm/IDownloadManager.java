// Stand-in for the SDP download manager's IDownloadManager (what DownloadManager offers).
package com.nd.android.sdp.dm;

public interface IDownloadManager {
}
