// Stand-in for the SDP download manager's DownloadOptions: where a download goes and how.
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.log.DownloadLogger;

public class DownloadOptions {
    String fileName;
    String parentDirPath;
    DownloadLogger logger;
    boolean forceOverride;
    Md5TempFileNameStragedy tempFileNameStragedy = new Md5TempFileNameStragedy();

    public String getFileName() { return fileName; }

    public String getParentDirPath() { return parentDirPath; }

    public DownloadLogger getDownloadLogger() { return logger; }

    public boolean isForceOverride() { return forceOverride; }

    public Md5TempFileNameStragedy getTempFileNameStragedy() { return tempFileNameStragedy; }
}
