// Stand-in for the SDP download manager's DownloadOptionsBuilder.
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.log.DownloadLogger;

public class DownloadOptionsBuilder {
    private final DownloadOptions options = new DownloadOptions();

    public DownloadOptionsBuilder fileName(String fileName) { options.fileName = fileName; return this; }

    public DownloadOptionsBuilder parentDirPath(String path) { options.parentDirPath = path; return this; }

    public DownloadOptionsBuilder downloadLogger(DownloadLogger logger) { options.logger = logger; return this; }

    public DownloadOptionsBuilder forceOverride(boolean force) { options.forceOverride = force; return this; }

    /** No notification bar is shown here. */
    public DownloadOptionsBuilder needNotificationBar(boolean need) { return this; }

    public DownloadOptionsBuilder tempFileNameStragedy(Md5TempFileNameStragedy stragedy) { options.tempFileNameStragedy = stragedy; return this; }

    public DownloadOptions build() { return options; }
}
