// Stand-in for the SDP download manager's logger of a download.
package com.nd.android.sdp.dm.log;

public interface DownloadLogger {
    void log(String message);
}
